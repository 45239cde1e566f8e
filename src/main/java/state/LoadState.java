/*
 * Holds a status code with either data or an error in final fields, and is built only through the
 * static factories. Each factory fixes the status: error 0, loading 1, success 2, idle 3. Only
 * success sets data, and only error sets the throwable. failure is the same as error, and getValue
 * and getResult return getData's Optional.
 */
package state;

import java.util.Optional;

/**
 * Load status posted through LiveData: error (0), loading (1) or success with its data (2), and
 * idle (3) before anything was asked for. Observers switch on status.
 */
public class LoadState<T> {

    public final int status;
    private final T data;
    private final Throwable error;

    private LoadState(int status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> LoadState<T> idle() {
        return new LoadState<>(3, null, null);
    }

    public static <T> LoadState<T> loading() {
        return new LoadState<>(1, null, null);
    }

    /**
     * A null argument still gives status 2, but getData then returns an empty Optional.
     */
    public static <T> LoadState<T> success(T data) {
        return new LoadState<>(2, data, null);
    }

    public static <T> LoadState<T> error(Throwable error) {
        return new LoadState<>(0, null, error);
    }

    public static <T> LoadState<T> failure(Throwable error) {
        return error(error);
    }

    public Optional<T> getData() {
        return Optional.ofNullable(data);
    }

    public Optional<T> getValue() {
        return getData();
    }

    public Optional<T> getResult() {
        return getData();
    }

    public Optional<Throwable> getError() {
        return Optional.ofNullable(error);
    }
}
