package app.onboarding;

/**
 * Mutable holder for a single {@code int} value.
 */
public class ValueHolder {

    /**
     * Starts at zero, and reads and writes are not synchronized.
     */
    private int value = 0;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
