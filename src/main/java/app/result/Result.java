package app.result;

public class Result {
    public final Object value;
    public final Exception error;

    private Result(Object value) {
        this.value = value;
        this.error = null;
    }

    private Result(Exception error) {
        this.value = null;
        this.error = error;
    }

    public static Result failure(Exception error) {
        return new Result(error);
    }

    public static Result success(Object value) {
        return new Result(value);
    }

    /**
     * A failure built with a null error also reports success, since only a non-null error marks
     * failure.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
