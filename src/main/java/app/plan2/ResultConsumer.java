/*
 * Forwards each accepted value, cast to Pair, to its PlanFragment through deliverPlan. A value
 * that is not a Pair fails with ClassCastException.
 */
package app.plan2;

import androidx.core.util.Pair;

import java.util.function.Consumer;

/**
 * A {@link Consumer} implementation to handle plan result.
 */
public final class ResultConsumer implements Consumer {
    public final PlanFragment fragment;

    public ResultConsumer(PlanFragment fragment) {
        this.fragment = fragment;
    }

    public final void accept(Object obj) {
        PlanFragment.deliverPlan(fragment, (Pair) obj);
    }
}
