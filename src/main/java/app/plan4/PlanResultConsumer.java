/*
 * Raw Consumer adapter that casts each accepted value to PlanState.PlanResult and passes it, with
 * the stored ZonesFragment, to ZonesFragment.onPlanSuccess.
 */
package app.plan4;

import java.util.function.Consumer;

public final class PlanResultConsumer implements Consumer {
    public final ZonesFragment handler;

    public PlanResultConsumer(ZonesFragment handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object data) {
        // A value of any other type fails here with ClassCastException.
        ZonesFragment.onPlanSuccess(handler, (PlanState.PlanResult) data);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
