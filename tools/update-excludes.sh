#!/bin/bash
# Rewrites the compiler <excludes> in pom.xml to exactly the source files that do not compile yet.
# javac runs over every file of src/main/java and stubs/ and drops the files with errors until the rest compiles.
# Needs a prior `mvn -B generate-sources` (library classes in target/classes, generated R in target/generated-sources).
set -e
cd "$(dirname "$0")/.."
OUT=target/excludes; rm -rf $OUT; mkdir -p $OUT
mvn -B -q dependency:build-classpath -Dmdep.outputFile=$OUT/cp.txt -Dmdep.includeScope=test >/dev/null
CP=target/classes:$(cat $OUT/cp.txt)
LOMBOK=$(tr ':' '\n' < $OUT/cp.txt | grep '/lombok-' | head -1)
find src/main/java stubs -name '*.java' | sort > $OUT/all.txt
find target/generated-sources/r -name '*.java' > $OUT/gen.txt
cp $OUT/all.txt $OUT/ok.txt
shrink() {
  for i in $(seq 1 40); do
    rm -rf $OUT/classes; mkdir -p $OUT/classes
    if javac -nowarn -Xmaxerrs 100000 -implicit:none -sourcepath /nonexistent -processorpath "$LOMBOK" -d $OUT/classes \
        -cp "$CP" -encoding UTF-8 --release 17 @$OUT/gen.txt @$OUT/ok.txt > $OUT/log.txt 2>&1; then return; fi
    grep -oE '^(src|stubs)/[^:]+\.java' $OUT/log.txt | sort -u > $OUT/errf.txt
    [ -s $OUT/errf.txt ] || { tail -20 $OUT/log.txt; exit 1; }
    comm -23 $OUT/ok.txt $OUT/errf.txt > $OUT/ok2.txt; mv $OUT/ok2.txt $OUT/ok.txt
  done
}
shrink
# javac skips annotation processing (lombok) while some file has an unrecoverable error, so files using lombok's
# members can be dropped in the first rounds for no fault of theirs: retry them once the rest compiles.
lomb=$(grep -l '^import lombok' $(cat $OUT/all.txt) | xargs -r -n1 basename | sed 's/\.java$//' | paste -sd'|')
if [ -n "$lomb" ]; then
  comm -23 $OUT/all.txt $OUT/ok.txt | xargs -r grep -lE "\b($lomb)\b" > $OUT/retry.txt || true
  if [ -s $OUT/retry.txt ]; then sort -u $OUT/ok.txt $OUT/retry.txt > $OUT/ok2.txt; mv $OUT/ok2.txt $OUT/ok.txt; shrink; fi
fi
python3 - $OUT <<'PY'
import collections, os, re, sys
out = sys.argv[1]
allf = [l.strip() for l in open(out + '/all.txt')]
ok = set(l.strip() for l in open(out + '/ok.txt'))
bydir = collections.defaultdict(list)
for f in allf:
    bydir[os.path.dirname(f)].append(f)
ex = []
for d, fs in sorted(bydir.items()):
    pre = 'src/main/java/' if d.startswith('src/main/java/') else 'stubs/'
    bad = [f for f in fs if f not in ok]
    if not bad:
        continue
    # a folder pattern would also hit the generated R of that package (excludes apply to every source root)
    if len(bad) == len(fs) and not os.path.exists('target/generated-sources/r/' + d[len(pre):] + '/R.java'):
        ex.append(d[len(pre):] + '/*.java')
    else:
        ex += [f[len(pre):].replace('$', '?') for f in bad]
lines = ''.join('            <exclude>%s</exclude>\n' % e for e in ex)
pom = open('pom.xml').read()
pom = re.sub(r'<excludes>.*?</excludes>', lambda m: '<excludes>\n' + lines + '          </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d of %d files compile; %d exclude lines' % (len(ok), len(allf), len(ex)))
PY
