/*
 * Adapts a loaded plan to a Consumer, so handleResult can pass it to Optional.ifPresentOrElse.
 * accept casts the value to PlanWithTrainings and forwards it through onPlanResult.
 */
package app.training2;

import app.plan.wizard.PlanEditor;

import java.util.function.Consumer;

public final class PlanSuccessConsumer implements Consumer {
    public final PlanFragment fragment;

    public PlanSuccessConsumer(PlanFragment planFragment) {
        this.fragment = planFragment;
    }

    @Override
    public final void accept(Object obj) {
        PlanFragment.onPlanResult(this.fragment, (PlanEditor.PlanWithTrainings) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
