/*
 * Consumer passed to Optional.ifPresent that hands a loaded training list to the fragment through
 * setWorkouts. The value must be a List, or accept throws ClassCastException.
 */
package evrotix;

import java.util.List;
import java.util.function.Consumer;

public final class TrainingListConsumer implements Consumer {
    public final EvroTixManagerFragment fragment;

    public TrainingListConsumer(EvroTixManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        EvroTixManagerFragment.setWorkouts(this.fragment, (List) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
