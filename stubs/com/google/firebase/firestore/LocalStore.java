// Stand-in for the storage engine behind Cloud Firestore (com.google.firebase:firebase-firestore, not served here).
// Not a public Firestore class: the in-process document store every FirebaseFirestore instance reads and writes.
// Documents are kept as maps by path ("users/u1/shoes/s1"); writes are applied atomically and then every snapshot
// listener is re-evaluated on the main looper (it is called when its result changed, and once when registered).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

final class LocalStore {

    /** One buffered write of a batch or transaction. */
    static final class Write {
        static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;
        final int kind;
        final String path;
        final Map<String, Object> data;      // encoded values (FieldValue sentinels kept)
        final List<String> mergeFields;      // MERGE with explicit fields, else null

        Write(int kind, String path, Map<String, Object> data, List<String> mergeFields) {
            this.kind = kind;
            this.path = path;
            this.data = data;
            this.mergeFields = mergeFields;
        }
    }

    /** A registered snapshot listener: recomputes its result and fires when it changed. */
    abstract static class Watch implements ListenerRegistration {
        final Executor executor;
        Object last;
        boolean first = true;
        volatile boolean removed;

        Watch(Executor executor) {
            this.executor = executor;
        }

        /** Runs on the listener's executor. */
        abstract void refresh();

        @Override
        public void remove() {
            removed = true;
            synchronized (LOCK) {
                WATCHES.remove(this);
            }
        }
    }

    static final Object LOCK = new Object();
    /**
     * Documents live only in this process's memory and are lost when it ends, unlike Firestore,
     * which keeps them on the server and in an on-disk cache.
     */
    private static final TreeMap<String, Map<String, Object>> DOCS = new TreeMap<>();
    private static final TreeMap<String, Timestamp[]> TIMES = new TreeMap<>(); // {created, updated}
    private static final List<Watch> WATCHES = new ArrayList<>();

    private LocalStore() {
    }

    static Executor mainExecutor() {
        return r -> new Handler(Looper.getMainLooper()).post(r);
    }

    /** A deep copy of the stored document, or null. */
    static Map<String, Object> read(String path) {
        synchronized (LOCK) {
            Map<String, Object> doc = DOCS.get(path);
            return doc == null ? null : Mapper.copyMap(doc);
        }
    }

    /** Deep copies of every document directly under the collection path. */
    static TreeMap<String, Map<String, Object>> readCollection(String collectionPath) {
        TreeMap<String, Map<String, Object>> out = new TreeMap<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Map<String, Object>> e : DOCS.entrySet()) {
                String path = e.getKey();
                int slash = path.lastIndexOf('/');
                String parent = path.substring(0, slash);
                if (parent.equals(collectionPath)) {
                    out.put(path, Mapper.copyMap(e.getValue()));
                }
            }
        }
        return out;
    }

    static void clear() {
        synchronized (LOCK) {
            // This removes every document and notifies listeners, whereas Firestore's
            // clearPersistence only clears the local cache and fails while the instance is in use.
            DOCS.clear();
            TIMES.clear();
        }
        notifyWatches();
    }

    /** Applies all writes or none; an update of a missing document fails with NOT_FOUND. */
    static void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (LOCK) {
            Timestamp now = Timestamp.now();
            TreeMap<String, Map<String, Object>> staged = new TreeMap<>();
            for (Write w : writes) {
                Map<String, Object> current = staged.containsKey(w.path) ? staged.get(w.path) : DOCS.get(w.path);
                if (w.kind == Write.UPDATE && current == null) {
                    throw new FirebaseFirestoreException("No document to update: " + w.path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
            }
            for (Write w : writes) {
                Map<String, Object> current = staged.containsKey(w.path) ? staged.get(w.path) : DOCS.get(w.path);
                Map<String, Object> next;
                switch (w.kind) {
                    case Write.DELETE:
                        next = null;
                        break;
                    case Write.SET:
                        next = new LinkedHashMap<>();
                        // A FieldValue.delete() in a plain set is applied here as a removal;
                        // Firestore rejects it with IllegalArgumentException and allows it only in
                        // update() or a merging set.
                        applyFields(next, w.data, null, now);
                        break;
                    default:
                        next = current == null ? new LinkedHashMap<>() : Mapper.copyMap(current);
                        if (w.kind == Write.UPDATE) {
                            for (Map.Entry<String, Object> e : w.data.entrySet()) {
                                setPath(next, splitPath(e.getKey()), e.getValue(), now);
                            }
                        } else {
                            applyFields(next, w.data, w.mergeFields, now);
                        }
                }
                staged.put(w.path, next);
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                if (e.getValue() == null) {
                    DOCS.remove(e.getKey());
                    TIMES.remove(e.getKey());
                } else {
                    Timestamp[] t = TIMES.get(e.getKey());
                    TIMES.put(e.getKey(), new Timestamp[] {t == null ? now : t[0], now});
                    DOCS.put(e.getKey(), e.getValue());
                }
            }
        }
        notifyWatches();
    }

    /** Merges (deep, like SetOptions.merge()) or replaces the fields of data into target. */
    private static void applyFields(Map<String, Object> target, Map<String, Object> data, List<String> only,
            Timestamp now) {
        if (only != null) {
            for (String field : only) {
                List<String> parts = splitPath(field);
                setPath(target, parts, getPath(data, parts), now);
            }
            return;
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map && target.get(e.getKey()) instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> inner = (Map<String, Object>) target.get(e.getKey());
                @SuppressWarnings("unchecked")
                Map<String, Object> vm = (Map<String, Object>) v;
                applyFields(inner, vm, null, now);
            } else {
                setPath(target, java.util.Collections.singletonList(e.getKey()), v, now);
            }
        }
    }

    static List<String> splitPath(String fieldPath) {
        List<String> parts = new ArrayList<>();
        // A path with empty segments such as "a..b" is accepted here and yields an empty field
        // name; Firestore rejects such paths with IllegalArgumentException.
        for (String p : fieldPath.split("\\.")) {
            parts.add(p);
        }
        return parts;
    }

    static Object getPath(Map<String, Object> data, List<String> parts) {
        Object cur = data;
        for (String p : parts) {
            if (!(cur instanceof Map)) {
                return null;
            }
            cur = ((Map<?, ?>) cur).get(p);
        }
        return cur;
    }

    static boolean hasPath(Map<String, Object> data, List<String> parts) {
        Object cur = data;
        for (String p : parts) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(p)) {
                return false;
            }
            cur = ((Map<?, ?>) cur).get(p);
        }
        return true;
    }

    /** Sets one (nested) field, resolving FieldValue sentinels against the current value. */
    @SuppressWarnings("unchecked")
    private static void setPath(Map<String, Object> target, List<String> parts, Object value, Timestamp now) {
        Map<String, Object> cur = target;
        for (int i = 0; i < parts.size() - 1; i++) {
            Object next = cur.get(parts.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                cur.put(parts.get(i), next);
            }
            cur = (Map<String, Object>) next;
        }
        String key = parts.get(parts.size() - 1);
        if (value instanceof FieldValue) {
            FieldValue fv = (FieldValue) value;
            if (fv.kind == FieldValue.DELETE) {
                cur.remove(key);
            } else {
                cur.put(key, fv.apply(cur.get(key), now));
            }
        } else if (value instanceof Map) {
            Map<String, Object> resolved = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                setPath(resolved, java.util.Collections.singletonList(e.getKey()), e.getValue(), now);
            }
            cur.put(key, resolved);
        } else {
            cur.put(key, value);
        }
    }

    static void addWatch(Watch w) {
        synchronized (LOCK) {
            WATCHES.add(w);
        }
        w.executor.execute(() -> {
            if (!w.removed) {
                w.refresh();
            }
        });
    }

    private static void notifyWatches() {
        List<Watch> copy;
        synchronized (LOCK) {
            copy = new ArrayList<>(WATCHES);
        }
        for (Watch w : copy) {
            w.executor.execute(() -> {
                if (!w.removed) {
                    w.refresh();
                }
            });
        }
    }
}
