/*
 * Immutable pair of two nullable values with value-based equality, hashing and a readable string
 * form.
 */
package app.tuple;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple2<A, B> {
    private final A t1;
    private final B t2;

    public Tuple2(A t1, B t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    public final A getFirst() {
        return this.t1;
    }

    public final B getSecond() {
        return this.t2;
    }

    /**
     * Compares components in order with null-safe equality and stops at the first mismatch;
     * generic types are not checked, so any two Tuple2 objects holding equal values are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple2)) {
            return false;
        }
        Tuple2 tuple2 = (Tuple2) obj;
        if (!Intrinsics.areEqual(this.t1, tuple2.t1)) {
            return false;
        }
        return Intrinsics.areEqual(this.t2, tuple2.t2);
    }

    /**
     * Computes 31 × hash(t1) + hash(t2), with null counting as 0; hashes 1 and 2 give 33, and
     * overflow wraps in int arithmetic.
     */
    public int hashCode() {
        Object t1 = this.t1;
        int result = (t1 == null ? 0 : t1.hashCode()) * 31;
        Object t2 = this.t2;
        return result + (t2 != null ? t2.hashCode() : 0);
    }

    /**
     * Null components print as "null".
     */
    public String toString() {
        return "Tuple2(t1=" + this.t1 + ", t2=" + this.t2 + ")";
    }
}
