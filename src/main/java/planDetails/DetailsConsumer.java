/*
 * Adapts a fragment to java.util.function.Consumer so an Optional's content can be handed to
 * PlanDetailsFragment.deliverDetails. Any accepted value must be a Pair, or the cast throws
 * ClassCastException.
 */
package planDetails;

import androidx.core.util.Pair;

import java.util.function.Consumer;

public final class DetailsConsumer implements Consumer {

    public final PlanDetailsFragment fragment;

    public DetailsConsumer(PlanDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        PlanDetailsFragment.deliverDetails(fragment, (Pair) object);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
