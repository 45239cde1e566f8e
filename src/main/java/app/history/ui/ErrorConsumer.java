/*
 * Adapts handleSyncState's Optional error branch: ifPresent hands the value here, and it is cast
 * to Throwable and passed to the owner's handleSyncError.
 */
package app.history.ui;

import java.util.function.Consumer;

public final class ErrorConsumer implements Consumer {
    public final HistoryFragment owner;

    public void accept(Object throwable) {
        HistoryFragment.forwardError(this.owner, (Throwable) throwable);
    }

    public ErrorConsumer(HistoryFragment owner) {
        this.owner = owner;
    }
}
