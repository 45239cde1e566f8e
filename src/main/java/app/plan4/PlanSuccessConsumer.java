/*
 * Adapts a plan-result callback to a Consumer: each accepted PlanResult is passed, together with
 * the stored WeekPlanFragment, to WeekPlanFragment.onPlanSuccess.
 */
package app.plan4;

import java.util.function.Consumer;

public final class PlanSuccessConsumer implements Consumer<PlanState.PlanResult> {

    public final WeekPlanFragment owner;

    public PlanSuccessConsumer(WeekPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(PlanState.PlanResult data) {
        WeekPlanFragment.onPlanSuccess(this.owner, data);
    }
}
