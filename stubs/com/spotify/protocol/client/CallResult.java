// Stand-in for Spotify App Remote's CallResult (com.spotify.protocol, not served here): the answer to one command,
// delivered to the result or the error callback.
package com.spotify.protocol.client;

public class CallResult<T> {
    public interface ResultCallback<T> {
        void onResult(T data);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    private ResultCallback<T> resultCallback;
    private ErrorCallback errorCallback;

    public CallResult<T> setResultCallback(ResultCallback<T> callback) {
        this.resultCallback = callback;
        return this;
    }

    public CallResult<T> setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    /** Delivers the answer (called by whoever carries out the command). */
    public void deliverResult(T data) {
        if (resultCallback != null) resultCallback.onResult(data);
    }

    public void deliverError(Throwable error) {
        if (errorCallback != null) errorCallback.onError(error);
    }
}
