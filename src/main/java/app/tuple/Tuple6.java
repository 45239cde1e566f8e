package app.tuple;

import bk.s_2;

/**
 * Immutable six-field tuple with nullable fields. Getters hand back the stored references.
 */
public final class Tuple6 {
    private final Object t1;
    private final Object t2;
    private final Object t3;
    private final Object t4;
    private final Object t5;
    private final Object t6;

    public Tuple6(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
        this.t6 = t6;
    }

    public final Object getT1() {
        return this.t1;
    }

    public final Object getT2() {
        return this.t2;
    }

    public final Object getT3() {
        return this.t3;
    }

    public final Object getT4() {
        return this.t4;
    }

    public final Object getT5() {
        return this.t5;
    }

    public final Object getT6() {
        return this.t6;
    }

    /**
     * The class is final, so instanceof admits only Tuple6. Fields are compared in order t1 to t6,
     * stopping at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple6)) {
            return false;
        }
        Tuple6 tuple6 = (Tuple6) obj;
        if (!s_2.a(this.t1, tuple6.t1)) {
            return false;
        }
        if (!s_2.a(this.t2, tuple6.t2)) {
            return false;
        }
        if (!s_2.a(this.t3, tuple6.t3)) {
            return false;
        }
        if (!s_2.a(this.t4, tuple6.t4)) {
            return false;
        }
        if (!s_2.a(this.t5, tuple6.t5)) {
            return false;
        }
        return s_2.a(this.t6, tuple6.t6);
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with null as 0. For hashes 1 to
     * 6, it continues past 986115 to 986115*31+6 = 30569571. Larger values wrap on int overflow.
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

    public String toString() {
        return "Tuple6(t1=" + this.t1 + ", t2=" + this.t2 + ", t3=" + this.t3 + ", t4=" + this.t4 + ", t5=" + this.t5 + ", t6=" + this.t6 + ")";
    }
}
