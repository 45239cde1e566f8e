/*
 * Delegates to PaceBarView.isValid, so zero and positive values pass and negative values fail.
 */
package app.pace;

import java.util.function.IntPredicate;

public final /* synthetic */ class PositiveIntPredicate implements IntPredicate {
  @Override
  public final boolean test(int value) {
    return PaceBarView.isValid(value);
  }
}
