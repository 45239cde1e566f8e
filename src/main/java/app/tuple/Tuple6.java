/*
 * Immutable holder of six nullable values with value-based equality, hashing and a readable string
 * form.
 */
package app.tuple;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple6<A, B, C, D, E, F> {
    private final A t1;
    private final B t2;
    private final C t3;
    private final D t4;
    private final E t5;
    private final F t6;

    public Tuple6(A t1, B t2, C t3, D t4, E t5, F t6) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
        this.t6 = t6;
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

    public final D getFourth() {
        return this.t4;
    }

    public final E getFifth() {
        return this.t5;
    }

    public final F getSixth() {
        return this.t6;
    }

    /**
     * Checks t1 through t6 in order with null-safe equality and returns false at the first
     * component that differs, so later components are not examined. Only the runtime class is
     * tested, not the generic type arguments, so two Tuple6 objects holding equal values are
     * equal. Two null components in the same position count as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple6)) {
            return false;
        }
        Tuple6 tuple6 = (Tuple6) obj;
        if (!Intrinsics.areEqual(this.t1, tuple6.t1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t2, tuple6.t2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t3, tuple6.t3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t4, tuple6.t4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t5, tuple6.t5)) {
            return false;
        }
        return Intrinsics.areEqual(this.t6, tuple6.t6);
    }

    /**
     * Folds each component into the running value as (result + hash) × 31, then adds the last
     * hash, treating null as 0. For example, hashes 1 to 6 give 986115 after five components, then
     * 986115 × 31 + 6 = 30569571. An all-null tuple hashes to 0. Large component hashes overflow
     * and wrap in int arithmetic, and equal tuples still hash alike.
     */
    public int hashCode() {
        Object t1 = this.t1;
        int result = (t1 == null ? 0 : t1.hashCode()) * 31;
        Object t2 = this.t2;
        int result2 = (result + (t2 == null ? 0 : t2.hashCode())) * 31;
        Object t3 = this.t3;
        int result3 = (result2 + (t3 == null ? 0 : t3.hashCode())) * 31;
        Object t4 = this.t4;
        int result4 = (result3 + (t4 == null ? 0 : t4.hashCode())) * 31;
        Object t5 = this.t5;
        int result5 = (result4 + (t5 == null ? 0 : t5.hashCode())) * 31;
        Object t6 = this.t6;
        return result5 + (t6 != null ? t6.hashCode() : 0);
    }

    /**
     * Lists components in order as t1 through t6, with null printed as "null".
     */
    public String toString() {
        return "Tuple6(t1=" + this.t1 + ", t2=" + this.t2 + ", t3=" + this.t3 + ", t4=" + this.t4 + ", t5=" + this.t5 + ", t6=" + this.t6 + ")";
    }
}
