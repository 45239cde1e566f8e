// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, not served here): filters, orders, cursors and
// limits evaluated over the in-process store with Firestore's rules (a document lacking an order or inequality field
// is left out; numbers compare across Long/Double; ties are broken by document path).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    /** The field path of the document id (used as the final tie-break order). */
    private static final String DOCUMENT_ID = "__name__";

    private static final int EQ = 0, LT = 2, LE = 3, GT = 4, GE = 5, ARRAY_CONTAINS = 6, IN = 8;

    private static final class Filter {
        final String field;
        final int op;
        final Object value;

        Filter(String field, int op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean inequality() {
            return op == LT || op == LE || op == GT || op == GE;
        }
    }

    private static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }

    /** A cursor at a document's position in the order, inclusive or not. */
    private static final class Bound {
        final DocumentSnapshot snapshot;
        final boolean inclusive;

        Bound(DocumentSnapshot snapshot, boolean inclusive) {
            this.snapshot = snapshot;
            this.inclusive = inclusive;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private List<Filter> filters = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    private long limit = -1;
    private Bound start;
    private Bound end;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query q = new Query(firestore, collectionPath);
        q.filters = new ArrayList<>(filters);
        q.orders = new ArrayList<>(orders);
        q.limit = limit;
        q.start = start;
        q.end = end;
        return q;
    }

    // ---------------------------------------------------------------- filters

    private Query where(String field, int op, Object value) {
        Query q = copy();
        q.filters.add(new Filter(field, op, Mapper.encode(value)));
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, EQ, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, LT, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, LE, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, GT, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, GE, value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, ARRAY_CONTAINS, value);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        // An empty list is accepted here and matches no document, while Firestore throws
        // IllegalArgumentException for an empty list in an in filter.
        return where(field, IN, values);
    }

    // ---------------------------------------------------------------- order, limit, cursors

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Order(field, direction == Direction.DESCENDING));
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        // Any value is stored here: a negative limit leaves the result unlimited and zero returns
        // nothing, whereas Firestore throws IllegalArgumentException for a limit that is not
        // positive.
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        // The snapshot is not checked for existence in this stub, while Firestore throws
        // IllegalArgumentException when a cursor's snapshot is of a document that does not exist.
        return withStart(new Bound(snapshot, false));
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        return withEnd(new Bound(snapshot, false));
    }

    private Query withStart(Bound b) {
        Query q = copy();
        q.start = b;
        return q;
    }

    private Query withEnd(Bound b) {
        Query q = copy();
        q.end = b;
        return q;
    }

    // ---------------------------------------------------------------- reading

    public Task<QuerySnapshot> get() {
        try {
            // This stub runs the query at once and returns an already completed task, whereas
            // Firestore completes the task asynchronously.
            return Tasks.forResult(new QuerySnapshot(this, run()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<QuerySnapshot> get(Source source) {
        // The source is ignored in this stub and the in-process store is read every time, unlike
        // Firestore, where Source.CACHE reads only the local cache and Source.SERVER only the
        // server.
        return get();
    }

    /** Fires on the main thread with the current result, and again whenever it changes. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Query self = this;
        LocalStore.Watch watch = new LocalStore.Watch(LocalStore.mainExecutor()) {
            @Override
            void refresh() {
                List<QueryDocumentSnapshot> docs = run();
                List<Object> key = new ArrayList<>();
                for (QueryDocumentSnapshot d : docs) {
                    key.add(Arrays.asList(d.reference.path, d.data));
                }
                if (!first && Objects.equals(last, key)) {
                    return;
                }
                first = false;
                last = key;
                listener.onEvent(new QuerySnapshot(self, docs), null);
            }
        };
        LocalStore.addWatch(watch);
        return watch;
    }

    /** The effective sort: explicit orders (an inequality field first if not ordered), then document path. */
    private List<Order> effectiveOrders() {
        List<Order> out = new ArrayList<>(orders);
        if (out.isEmpty()) {
            for (Filter f : filters) {
                if (f.inequality()) {
                    out.add(new Order(f.field, false));
                    break;
                }
            }
        }
        boolean lastDescending = !out.isEmpty() && out.get(out.size() - 1).descending;
        out.add(new Order(DOCUMENT_ID, lastDescending));
        return out;
    }

    List<QueryDocumentSnapshot> run() {
        List<Order> sort = effectiveOrders();
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : LocalStore.readCollection(collectionPath).entrySet()) {
            DocumentReference ref = new DocumentReference(firestore, e.getKey());
            QueryDocumentSnapshot doc = new QueryDocumentSnapshot(ref, e.getValue());
            if (matches(doc, sort)) {
                docs.add(doc);
            }
        }
        docs.sort((a, b) -> compare(sortKey(a, sort), sortKey(b, sort), sort));
        List<QueryDocumentSnapshot> bounded = new ArrayList<>();
        for (QueryDocumentSnapshot d : docs) {
            List<Object> key = sortKey(d, sort);
            if (start != null) {
                int c = compareToBound(key, start, sort);
                if (c < 0 || (c == 0 && !start.inclusive)) {
                    continue;
                }
            }
            if (end != null) {
                int c = compareToBound(key, end, sort);
                if (c > 0 || (c == 0 && !end.inclusive)) {
                    continue;
                }
            }
            bounded.add(d);
        }
        if (limit >= 0 && bounded.size() > limit) {
            bounded = new ArrayList<>(bounded.subList(0, (int) limit));
        }
        return Collections.unmodifiableList(bounded);
    }

    private static Object value(DocumentSnapshot doc, String field) {
        if (DOCUMENT_ID.equals(field)) {
            return doc.reference;
        }
        return LocalStore.getPath(doc.data, LocalStore.splitPath(field));
    }

    private static boolean has(DocumentSnapshot doc, String field) {
        return DOCUMENT_ID.equals(field) || LocalStore.hasPath(doc.data, LocalStore.splitPath(field));
    }

    private boolean matches(DocumentSnapshot doc, List<Order> sort) {
        for (Order o : sort) {
            if (!has(doc, o.field)) {
                return false;
            }
        }
        for (Filter f : filters) {
            if (!has(doc, f.field)) {
                return false;
            }
            Object v = value(doc, f.field);
            Object fv = DOCUMENT_ID.equals(f.field) ? documentIdValue(f.value) : f.value;
            boolean ok;
            switch (f.op) {
                case EQ:
                    ok = Mapper.valueEquals(v, fv);
                    break;
                case LT:
                    ok = Mapper.sameType(v, fv) && Mapper.compare(v, fv) < 0;
                    break;
                case LE:
                    ok = Mapper.sameType(v, fv) && Mapper.compare(v, fv) <= 0;
                    break;
                case GT:
                    ok = Mapper.sameType(v, fv) && Mapper.compare(v, fv) > 0;
                    break;
                case GE:
                    ok = Mapper.sameType(v, fv) && Mapper.compare(v, fv) >= 0;
                    break;
                case ARRAY_CONTAINS:
                    ok = v instanceof List && containsValue((List<?>) v, fv);
                    break;
                case IN:
                    ok = containsValue(documentIdValues(f, (List<?>) fv), v);
                    break;
                default:
                    ok = false;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** A document-id filter value given as an id string is compared as a reference in this collection. */
    private Object documentIdValue(Object v) {
        if (v instanceof String) {
            return new DocumentReference(firestore, collectionPath + "/" + v);
        }
        return v;
    }

    private List<?> documentIdValues(Filter f, List<?> values) {
        if (!DOCUMENT_ID.equals(f.field)) {
            return values;
        }
        List<Object> out = new ArrayList<>();
        for (Object v : values) {
            out.add(documentIdValue(v));
        }
        return out;
    }

    private static boolean containsValue(List<?> list, Object value) {
        for (Object o : list) {
            if (Mapper.valueEquals(o, value)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> sortKey(DocumentSnapshot doc, List<Order> sort) {
        List<Object> key = new ArrayList<>();
        for (Order o : sort) {
            key.add(value(doc, o.field));
        }
        return key;
    }

    private static int compare(List<Object> a, List<Object> b, List<Order> sort) {
        for (int i = 0; i < sort.size(); i++) {
            int c = Mapper.compare(a.get(i), b.get(i));
            if (c != 0) {
                return sort.get(i).descending ? -c : c;
            }
        }
        return 0;
    }

    private static int compareToBound(List<Object> key, Bound bound, List<Order> sort) {
        List<Object> values = sortKey(bound.snapshot, sort);
        for (int i = 0; i < values.size(); i++) {
            int c = Mapper.compare(key.get(i), values.get(i));
            if (c != 0) {
                return sort.get(i).descending ? -c : c;
            }
        }
        return 0;
    }
}
