/*
 * Adapts handleSyncState's Optional data branch, casting the value to a String workout id and
 * sending it to onWorkoutSynced.
 */
package app.history.ui;

import java.util.function.Consumer;

public final class StringConsumer implements Consumer {
    public final HistoryFragment owner;

    public void accept(Object workoutId) {
        HistoryFragment.forwardWorkoutId(this.owner, (String) workoutId);
    }

    public StringConsumer(HistoryFragment owner) {
        this.owner = owner;
    }
}
