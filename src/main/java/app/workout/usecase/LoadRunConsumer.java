/*
 * Adapts RunsViewModel.markPending to a Consumer, so load can mark each run id in a Set as pending
 * with forEach; each element is cast to String.
 */
package app.workout.usecase;

import java.util.function.Consumer;

public final class LoadRunConsumer implements Consumer {
    public final RunsViewModel owner;

    public LoadRunConsumer(RunsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        RunsViewModel.markPending(this.owner, (String) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
