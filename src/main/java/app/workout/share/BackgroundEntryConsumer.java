/*
 * Lets a map's forEach copy entries into the BackgroundState given at construction; each key and
 * item is cast and passed to BackgroundState.putEntry.
 */
package app.workout.share;

import workout.share.ShareControlItem;

import java.util.function.BiConsumer;

public final class BackgroundEntryConsumer implements BiConsumer {
    public final BackgroundState state;

    public BackgroundEntryConsumer(BackgroundState state) {
        this.state = state;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        BackgroundState.putEntry(this.state, (String) obj, (ShareControlItem) obj2);
    }
}
