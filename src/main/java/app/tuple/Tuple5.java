/*
 * Immutable holder of five nullable values with value-based equality, hashing and a readable
 * string form.
 */
package app.tuple;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple5<A, B, C, D, E> {
    private final A t1;
    private final B t2;
    private final C t3;
    private final D t4;
    private final E t5;

    public Tuple5(A t1, B t2, C t3, D t4, E t5) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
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

    /**
     * Compares the five components in order with null-safe equality and returns false at the first
     * mismatch, so a difference in t1 skips the remaining checks. Generic types are ignored, so
     * tuples holding equal values compare equal whatever their declared types.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple5)) {
            return false;
        }
        Tuple5 tuple5 = (Tuple5) obj;
        if (!Intrinsics.areEqual(this.t1, tuple5.t1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t2, tuple5.t2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t3, tuple5.t3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.t4, tuple5.t4)) {
            return false;
        }
        return Intrinsics.areEqual(this.t5, tuple5.t5);
    }

    /**
     * Each step multiplies the running sum by 31 before the next component is added, with null
     * counted as 0. For example, hashes 1 to 5 give 31, then 1023, then 31806, then 986110, and
     * finally 986115. Large component hashes overflow and wrap in int arithmetic, which still
     * yields a consistent value.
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
        return result4 + (t5 != null ? t5.hashCode() : 0);
    }

    /**
     * Components print in order under the labels t1 to t5, with null shown as "null".
     */
    public String toString() {
        return "Tuple5(t1=" + this.t1 + ", t2=" + this.t2 + ", t3=" + this.t3 + ", t4=" + this.t4 + ", t5=" + this.t5 + ")";
    }
}
