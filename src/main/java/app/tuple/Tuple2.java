package app.tuple;

import bk.s_2;

/**
 * Immutable pair with nullable fields. Getters return the stored references as they are.
 */
public final class Tuple2 {
    private final Object t1;
    private final Object t2;

    public Tuple2(Object t1, Object t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    public final Object getT1() {
        return this.t1;
    }

    public final Object getT2() {
        return this.t2;
    }

    /**
     * The class is final, so instanceof here admits only Tuple2 instances.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple2)) {
            return false;
        }
        Tuple2 tuple2 = (Tuple2) obj;
        if (!s_2.a(this.t1, tuple2.t1)) {
            return false;
        }
        return s_2.a(this.t2, tuple2.t2);
    }

    /**
     * A null field counts as 0. For field hashes 1 and 2, the result is 1*31+2 = 33. Overflow
     * wraps silently.
     */
    public int hashCode() {
        Object t1 = this.t1;
        int result = (t1 == null ? 0 : t1.hashCode()) * 31;
        Object t2 = this.t2;
        return result + (t2 != null ? t2.hashCode() : 0);
    }

    public String toString() {
        return "Tuple2(t1=" + this.t1 + ", t2=" + this.t2 + ")";
    }
}
