/*
 * Raw Consumer given to Optional.ifPresentOrElse: it casts each value to PlanWithTrainings and
 * passes it to the fragment. It goes through the static dispatch method because onPlanSuccess is
 * private; any other value type throws ClassCastException.
 */
package pacing;

import app.plan.wizard.PlanEditor;

import java.util.function.Consumer;

public final class PlanSuccessConsumer implements Consumer {
    public final PaceZonesFragment fragment;

    public PlanSuccessConsumer(PaceZonesFragment paceZonesFragment) {
        this.fragment = paceZonesFragment;
    }

    @Override
    public final void accept(Object obj) {
        PaceZonesFragment.dispatchPlanSuccess(this.fragment, (PlanEditor.PlanWithTrainings) obj);
    }
}
