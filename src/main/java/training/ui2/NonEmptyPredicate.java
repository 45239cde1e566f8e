/*
 * Keeps only strings that are neither null nor empty, casting each stream element to String.
 */
package training.ui2;

import java.util.function.Predicate;

public final class NonEmptyPredicate implements Predicate {
  @Override
  public final boolean test(Object value) {
    return UserTrainingDayFragment.isNonEmpty((String) value);
  }
}
