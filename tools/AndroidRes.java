// The project's resource step, run by Maven (exec-maven-plugin) in generate-sources.
// 1. unpacks every AAR and puts its classes.jar (and libs/*.jar) classes on the class path (target/classes, or
//    target/test-classes for test-only AARs);
// 2. copies each AAR's res, rewriting the AAPT2-era syntax that Debian's aapt (v1) rejects;
// 3. builds fw-ext.apk, a tiny "android" package that names the framework attributes/colours newer than the
//    framework-res.apk aapt links against, with their real SDK ids (read from android-all's android.R);
// 4. links the app's res (first) with the libraries' res, writing org.brimeria.R, the resource APK that Robolectric
//    loads, and one R class per library package;
// 5. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    /**
     * Holds the key=value command-line arguments that main parses. Every step reads its paths and
     * options from here, and each key is split at its first '=', so a value may itself contain
     * '='.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // An argument without '=' makes indexOf return -1, and the substring call then throws.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        Path work = Paths.get(arg.get("work"));
        Files.createDirectories(work);
        List<Path> aars = list(Paths.get(arg.get("aars")), ".aar");
        List<Path> testAars = list(Paths.get(arg.get("testAars")), ".aar");
        Path stamp = work.resolve("stamp");
        Path classes = Paths.get(arg.get("classes"));
        Path testClasses = Paths.get(arg.get("testClasses"));
        // Runs before the up-to-date check, so the properties file is written again even when the
        // rest of the work is skipped.
        writeTestConfig(work, testClasses);
        // Skips only when three things hold: the stamp exists, an androidx folder is still present
        // in the class directory, and no input is newer than the stamp.
        if (Files.exists(stamp) && Files.exists(classes.resolve("androidx"))
                && upToDate(stamp, Stream.concat(aars.stream(), testAars.stream()).collect(Collectors.toList()))) {
            System.out.println("[android-res] up to date");
            return;
        }
        Path unpacked = work.resolve("aars");
        // Main AARs go to the main class directory and test AARs to the test one. Both share one
        // unpacked folder, where each AAR gets its own subfolder.
        for (Path aar : aars) unpack(aar, unpacked, classes);
        for (Path aar : testAars) unpack(aar, unpacked, testClasses);

        Path resRoot = work.resolve("res");
        // The whole res tree is rebuilt, so resources from an AAR that was removed do not linger.
        deleteTree(resRoot);
        boolean rewrite = Boolean.parseBoolean(arg.getOrDefault("rewrite", "true"));
        Map<String, String> macros = new HashMap<>();
        List<String> libs = new ArrayList<>();
        // Only main AARs contribute resources. Macros from every library are gathered before any
        // copy, because a file may use a macro defined in another library.
        for (Path aar : aars) {
            Path res = unpacked.resolve(name(aar)).resolve("res");
            if (Files.isDirectory(res)) {
                libs.add(name(aar));
                if (rewrite) collectMacros(res, macros);
            }
        }
        for (String lib : libs) copyRes(unpacked.resolve(lib).resolve("res"), resRoot.resolve(lib), rewrite, macros);

        // The order matters. fw-ext scans the copied res, link needs fw-ext, writeLibraryRs reads
        // the R.txt that link writes, and the stamp is written last. A failure throws before the
        // stamp is updated, so the next run does everything again.
        Path fwExt = buildFrameworkExtension(work, resRoot, libs);
        link(work, resRoot, libs, fwExt);
        writeLibraryRs(work, unpacked, aars);
        Files.writeString(stamp, "" + System.currentTimeMillis());
    }

    /**
     * Not recursive. Returns the matching children in sorted order, or an empty list when dir is
     * not a directory.
     */
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Drops the last four characters, the ".aar" suffix, so "core.aar" becomes "core".
     */
    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    /**
     * Returns the latest modification time of the file or of any file under the folder, or 0 when
     * the path does not exist.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static boolean upToDate(Path stamp, List<Path> aars) throws IOException {
        long t = stamp.toFile().lastModified();
        long n = Math.max(newest(Paths.get(arg.get("res"))), newest(Paths.get(arg.get("manifest"))));
        n = Math.max(n, newest(Paths.get(arg.get("assets"))));
        n = Math.max(n, newest(Paths.get(arg.get("tool"))));
        for (Path a : aars) n = Math.max(n, a.toFile().lastModified());
        // The comparison is strict, so an input with the same time as the stamp counts as out of
        // date.
        return n < t;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    // 1. AAR -> unpacked folder; classes.jar and libs/*.jar -> class directory
    static void unpack(Path aar, Path unpacked, Path classes) throws IOException {
        Path dir = unpacked.resolve(name(aar));
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Entries whose normalized path ends up outside dir, such as "../x", are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // Copying from the ZipInputStream reads only the current entry.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        // classes.jar comes first, then the sorted libs jars. All of them merge into one class
        // tree, where a later file of the same name replaces an earlier one, across AARs as well.
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        for (Path jar : jars) {
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Module descriptors, multi-release version folders and the jar manifest are
                    // left out of the shared class tree.
                    if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions")
                            || n.equals("META-INF/MANIFEST.MF")) continue;
                    Path out = classes.resolve(n).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // 2. library res, rewritten for aapt v1
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static void copyRes(Path from, Path to, boolean rewrite, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Resolving the relative path as a string keeps the subfolder layout, for example
                // values-night/values.xml.
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                // Non-XML files such as images, and every file when rewrite is off, are copied
                // byte for byte.
                if (!rewrite || !f.toString().endsWith(".xml")) {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                // A file counts as values XML when its folder name starts with "values", which
                // includes qualified folders such as values-v21.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                Files.writeString(out, rewriteXml(Files.readString(f, StandardCharsets.UTF_8), values, macros));
            }
        }
    }

    /**
     * Rewrites one XML text in order. It removes the macro definitions, inlines the macro uses,
     * and then applies syntax changes that depend on whether the file is a values file.
     */
    static String rewriteXml(String x, boolean values, Map<String, String> macros) {
        x = MACRO.matcher(x).replaceAll("");
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        x = sb.toString();
        if (values) {
            // Both the self-closing and the empty-element forms of <id name="x"> become <item
            // type="id" name="x"/>.
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Drops the format attribute from declarations of android: attributes. Two patterns
            // cover format placed after or before name.
            x = x.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            x = x.replaceAll("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")", "$1$2");
            // A dimen whose text ends in '%' becomes a generic item, for example <dimen
            // name="w">50%</dimen> turns into <item type="dimen" name="w">50%</item>.
            x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        } else {
            // Outside values files, each quoted @id/ reference becomes @+id/, so the id is created
            // where it is used. References that do not follow a double quote are left unchanged.
            x = x.replace("\"@id/", "\"@+id/");
        }
        return x;
    }

    // 3. fw-ext.apk
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)");
    /**
     * Matches an android: attribute used on a tag, as in android:foo=, or named in a
     * name="android:foo" declaration or style item. Either way the code records attr/foo.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("(?:\\sandroid:(\\w+)\\s*=|name=\"android:(\\w+)\")");

    static Path buildFrameworkExtension(Path work, Path resRoot, List<String> libs) throws Exception {
        String framework = arg.get("framework");
        Set<String> known = new HashSet<>();
        // Every "android:type/name:" entry in aapt's dump of the framework APK becomes a known
        // "type/name" key.
        Matcher dm = Pattern.compile("android:(\\w+)/([\\w.]+):").matcher(run(work, "aapt", "dump", "resources", framework));
        while (dm.find()) known.add(dm.group(1) + "/" + dm.group(2));
        Set<String> wanted = new TreeSet<>();
        List<Path> roots = new ArrayList<>();
        roots.add(Paths.get(arg.get("res")));
        for (String lib : libs) roots.add(resRoot.resolve(lib));
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    // Comments are stripped first, so references inside commented-out XML are not
                    // collected.
                    String x = Files.readString(f, StandardCharsets.UTF_8).replaceAll("(?s)<!--.*?-->", "");
                    Matcher m = ANDROID_REF.matcher(x);
                    while (m.find()) wanted.add((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
                    m = ANDROID_ATTR.matcher(x);
                    while (m.find()) wanted.add("attr/" + (m.group(1) != null ? m.group(1) : m.group(2)));
                }
            }
        }
        // Only references that the framework APK lacks remain to be declared.
        wanted.removeAll(known);
        // A null parent means classes are looked up only in the android-all jar.
        URLClassLoader android = new URLClassLoader(new URL[] {Paths.get(arg.get("androidAll")).toUri().toURL()}, null);
        StringBuilder values = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        for (String w : wanted) {
            String type = w.substring(0, w.indexOf('/')), n = w.substring(w.indexOf('/') + 1);
            Integer id;
            try {
                // Dots become underscores to form the R field name, so a style named "A.B" is read
                // from android.R$style.A_B. A name with no matching class or field is skipped and
                // gets no declaration.
                id = android.loadClass("android.R$" + type).getField(n.replace('.', '_')).getInt(null);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            switch (type) {
                case "attr":
                    // lStar is declared with format float. Every other attribute gets the broad
                    // format list.
                    String format = n.equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction";
                    values.append("  <attr name=\"").append(n).append("\" format=\"").append(format).append("\"/>\n");
                    break;
                case "color":
                    values.append("  <color name=\"").append(n).append("\">#ff808080</color>\n");
                    break;
                case "dimen":
                    values.append("  <dimen name=\"").append(n).append("\">0dp</dimen>\n");
                    break;
                case "string":
                    values.append("  <string name=\"").append(n).append("\">").append(n).append("</string>\n");
                    break;
                case "style":
                    values.append("  <style name=\"").append(n).append("\"/>\n");
                    break;
                default:
                    values.append("  <item type=\"").append(type).append("\" name=\"").append(n).append("\"/>\n");
            }
            // Pins each declared name to its SDK id. Integer.toHexString adds no leading zeros, so
            // 16843009 is written as 0x1010101.
            pub.append("  <public type=\"").append(type).append("\" name=\"").append(n)
                    .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
        }
        android.close();
        Path dir = work.resolve("fw-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // The package name "android" lets @android: and ?android: references find these entries.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Path apk = work.resolve("fw-ext.apk");
        // Links against the real framework APK, so fw-ext only adds entries on top of it.
        run(work, "aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", framework, "-F", apk.toString());
        return apk;
    }

    // 4. link
    static void link(Path work, Path resRoot, List<String> libs, Path fwExt) throws Exception {
        Path gen = Paths.get(arg.get("gen"));
        // gen is cleared here and refilled by aapt, so writeLibraryRs, which also writes into gen,
        // must run after link.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest")));
        if (Files.isDirectory(Paths.get(arg.get("res")))) cmd.addAll(List.of("-S", arg.get("res")));
        for (String lib : libs) cmd.addAll(List.of("-S", resRoot.resolve(lib).toString()));
        // fw-ext is passed before the framework APK. -J writes the app's R.java into gen, and
        // --output-text-symbols writes R.txt into work for writeLibraryRs. The app.ap_ path
        // matches the one in test_config.properties.
        cmd.addAll(List.of("-I", fwExt.toString(), "-I", arg.get("framework"), "-J", gen.toString(),
                "-F", work.resolve("app.ap_").toString(), "--output-text-symbols", work.toString()));
        if (Files.isDirectory(Paths.get(arg.get("assets")))) cmd.addAll(List.of("-A", arg.get("assets")));
        run(work, cmd.toArray(new String[0]));
    }

    // library R classes: names from the AAR's R.txt, values from the merged R.txt
    static void writeLibraryRs(Path work, Path unpacked, List<Path> aars) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            // A limit of 4 keeps an array value whole. The line "int[] styleable S { 0x1, 0x2 }"
            // maps the key "styleable S" to "int[] { 0x1, 0x2 }".
            String[] p = line.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Path gen = Paths.get(arg.get("gen"));
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = unpacked.resolve(name(aar));
            Path rtxt = dir.resolve("R.txt");
            // AARs with a missing or empty R.txt are skipped, as are those whose manifest has no
            // package attribute.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (!m.find()) continue;
            // AARs that declare the same package share one name set and produce a single R class.
            Set<String> entries = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) entries.add(p[1] + " " + p[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            String pkg = e.getKey();
            // The app's own package is skipped because aapt already wrote its R class through -J.
            if (pkg.equals("org.brimeria")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            int missing = 0;
            for (String key : e.getValue()) {
                String v = merged.get(key);
                // Names from a library's R.txt that are not in the merged R.txt are counted and
                // left out of the class.
                if (v == null) {
                    missing++;
                    continue;
                }
                String type = key.substring(0, key.indexOf(' ')), n = key.substring(key.indexOf(' ') + 1);
                String jt = v.substring(0, v.indexOf(' ')), value = v.substring(v.indexOf(' ') + 1);
                // Array entries become "final int[] n = new int[] {…};", and all other entries
                // become final ints with the merged value.
                types.computeIfAbsent(type, k -> new StringBuilder()).append("    public static ")
                        .append(jt.equals("int[]") ? "final int[] " : "final int ").append(n).append(" = ")
                        .append(value.startsWith("{") ? "new int[] " + value : value).append(";\n");
            }
            if (missing > 0) System.out.println("[android-res] note: " + pkg + ": " + missing + " R.txt names not in the merged resources");
            // Only types with at least one resolved name get a nested class, and TreeMap keeps
            // those classes sorted by type.
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
    }

    // 5. Robolectric's test_config.properties
    static void writeTestConfig(Path work, Path testClasses) throws IOException {
        Path out = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        // Absolute paths let the file be read from any working directory. The custom package tells
        // Robolectric to use org.brimeria.R.
        Files.writeString(out, "android_resource_apk=" + work.resolve("app.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_custom_package=org.brimeria\n");
    }

    static String run(Path dir, String... cmd) throws Exception {
        // stderr is merged into stdout. Reading all output before waitFor keeps the process from
        // blocking on a full pipe.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit prints the tool's output and throws, which stops main before the stamp
        // is written.
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
        return out;
    }
}
