package cl;

public abstract class z_2 {
    /**
     * Static helper returning receiver.e(), after passing the receiver to bk.s_2.e.
     */
    public static final dl.f_2 a(a_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return receiver.e();
    }
}
