package app.tuple;

import bk.s_2;

/**
 * Immutable triple with nullable fields, compared field by field in order t1, t2, t3.
 */
public final class Tuple3 {
    private final Object t1;
    private final Object t2;
    private final Object t3;

    public Tuple3(Object t1, Object t2, Object t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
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

    /**
     * The class is final, so instanceof admits only Tuple3. The first differing field ends the
     * comparison.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple3)) {
            return false;
        }
        Tuple3 tuple3 = (Tuple3) obj;
        if (!s_2.a(this.t1, tuple3.t1)) {
            return false;
        }
        if (!s_2.a(this.t2, tuple3.t2)) {
            return false;
        }
        return s_2.a(this.t3, tuple3.t3);
    }

    /**
     * A null field counts as 0. For field hashes 1, 2 and 3, the result is (1*31+2)*31+3 = 1026.
     * Overflow wraps silently.
     */
    public int hashCode() {
        Object t1 = this.t1;
        int result = (t1 == null ? 0 : t1.hashCode()) * 31;
        Object t2 = this.t2;
        int result2 = (result + (t2 == null ? 0 : t2.hashCode())) * 31;
        Object t3 = this.t3;
        return result2 + (t3 != null ? t3.hashCode() : 0);
    }

    public String toString() {
        return "Tuple3(t1=" + this.t1 + ", t2=" + this.t2 + ", t3=" + this.t3 + ")";
    }
}
