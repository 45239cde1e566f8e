package app.result;

/**
 * Receives the Result of an asynchronous call: a value on success or the error on failure.
 */
public interface Callback {
    void onResult(Result result);
}
