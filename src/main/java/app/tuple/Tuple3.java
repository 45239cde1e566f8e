/*
 * Immutable triple of three nullable values with value-based equality, hashing and a readable
 * string form.
 */
package app.tuple;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple3<A, B, C> {
    private final A t1;
    private final B t2;
    private final C t3;

    public Tuple3(A t1, B t2, C t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    public final A getFirst() {
        return this.t1;
    }

    public final B getSecond() {
        return this.t2;
    }

    public final C getThird() {
        return this.t3;
    }

    /**
     * Checks t1, then t2, then t3 with null-safe equality, returning false at the first mismatch;
     * generic type arguments play no part, so equal values make equal tuples.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple3)) {
            return false;
        }
        Tuple3 tuple3 = (Tuple3) obj;
        if (!Intrinsics.areEqual(this.t1, tuple3.t1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t2, tuple3.t2)) {
            return false;
        }
        return Intrinsics.areEqual(this.t3, tuple3.t3);
    }

    /**
     * Folds each component into the running hash as (result + hash) × 31 before adding the last
     * one, with null as 0; hashes 1, 2 and 3 give (1 × 31 + 2) × 31 + 3 = 1026. Overflow wraps
     * silently.
     */
    public int hashCode() {
        Object t1 = this.t1;
        int result = (t1 == null ? 0 : t1.hashCode()) * 31;
        Object t2 = this.t2;
        int result2 = (result + (t2 == null ? 0 : t2.hashCode())) * 31;
        Object t3 = this.t3;
        return result2 + (t3 != null ? t3.hashCode() : 0);
    }

    /**
     * Concatenation prints null components as "null".
     */
    public String toString() {
        return "Tuple3(t1=" + this.t1 + ", t2=" + this.t2 + ", t3=" + this.t3 + ")";
    }
}
