/*
 * Consumer that forwards a loaded result to its fragment through dispatchResult; an argument that
 * is not a Pair fails with ClassCastException.
 */
package app.plan.ui;

import androidx.core.util.Pair;

import java.util.function.Consumer;

public final class PlanResultConsumer implements Consumer {
  public final PlanDetailsFragment target;
  public PlanResultConsumer(PlanDetailsFragment target) {
    this.target = target;
  }
  @Override
  public final void accept(Object arg0) {
    PlanDetailsFragment.dispatchResult(target, (Pair) arg0);
  }
}
