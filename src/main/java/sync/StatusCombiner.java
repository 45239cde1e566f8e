package sync;

public final class StatusCombiner {

    private StatusCombiner() {
    }

    /**
     * Greatest common divisor of two values (0 with 0 gives 0).
     */
    public static int combine(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return a;
    }
}
