// Stand-in for Spotify App Remote's Subscription (com.spotify.protocol, not served here): a stream of events from the
// Spotify app until cancelled.
package com.spotify.protocol.client;

public class Subscription<T> extends CallResult<T> {
    public interface EventCallback<T> {
        void onEvent(T data);
    }

    private EventCallback<T> eventCallback;
    private boolean cancelled;

    public Subscription<T> setEventCallback(EventCallback<T> callback) {
        this.eventCallback = callback;
        return this;
    }

    public void cancel() {
        cancelled = true;
        eventCallback = null;
    }

    public boolean isCanceled() {
        return cancelled;
    }

    /** Delivers one event (called by whoever produces the events). */
    public void deliverEvent(T data) {
        if (eventCallback != null) eventCallback.onEvent(data);
    }
}
