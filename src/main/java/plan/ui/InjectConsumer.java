/*
 * Adapts a PlanFragment to a Consumer: each accepted value is cast to PlanEditor.PlanWithTrainings
 * and passed with the owner to PlanFragment.forwardPlanSuccess.
 */
package plan.ui;

import app.plan.wizard.PlanEditor;

import java.util.function.Consumer;

public final class InjectConsumer implements Consumer {
    public final PlanFragment owner;

    public InjectConsumer(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final void accept(Object obj) {
        PlanFragment.forwardPlanSuccess(this.owner, (PlanEditor.PlanWithTrainings) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
