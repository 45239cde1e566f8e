// Stand-in for com.google.firebase.firestore.FieldValue (Cloud Firestore, not served here): write sentinels that the
// local store (LocalStore) resolves against the stored value when a write is committed.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldValue {
    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2, ARRAY_UNION = 3, ARRAY_REMOVE = 4;

    final int kind;
    final Object operand;

    private FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    /** Removes the field. */
    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    /** The commit time. */
    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(INCREMENT, d);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION, Mapper.encode(Arrays.asList(elements)));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(ARRAY_REMOVE, Mapper.encode(Arrays.asList(elements)));
    }

    /** The value stored when this sentinel is applied to the current value. */
    Object apply(Object current, Timestamp now) {
        switch (kind) {
            case SERVER_TIMESTAMP:
                // Here the timestamp is the device clock read at commit by LocalStore, not the
                // server clock Firestore uses.
                return now;
            case INCREMENT:
                if (!(current instanceof Number)) {
                    return operand;
                }
                if (current instanceof Long && operand instanceof Long) {
                    return (Long) current + (Long) operand;
                }
                return ((Number) current).doubleValue() + ((Number) operand).doubleValue();
            case ARRAY_UNION: {
                List<Object> out = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object o : (List<?>) operand) {
                    boolean present = false;
                    for (Object c : out) {
                        present |= Mapper.valueEquals(c, o);
                    }
                    if (!present) {
                        out.add(o);
                    }
                }
                return out;
            }
            case ARRAY_REMOVE: {
                List<Object> out = new ArrayList<>();
                if (current instanceof List) {
                    for (Object c : (List<?>) current) {
                        boolean removed = false;
                        for (Object o : (List<?>) operand) {
                            removed |= Mapper.valueEquals(c, o);
                        }
                        if (!removed) {
                            out.add(c);
                        }
                    }
                }
                return out;
            }
            default:
                return null;
        }
    }
}
