/*
 * Carries either a success value or an exception, created through the two static factories.
 * isSuccess checks only that error is null, so failure(null) reports success.
 */
package app.result;

public class Result<T> {
    public final T value;
    public final Exception error;

    private Result(T value) {
        this.value = value;
        this.error = null;
    }

    private Result(Exception error) {
        this.value = null;
        this.error = error;
    }

    public static <T> Result<T> failure(Exception error) {
        return new Result<>(error);
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
