/*
 * Predicate over UserShoesSimple items that keeps those whose isMainShoes() is true.
 * WorkoutViewModel uses it to find the currently marked shoe id.
 */
package app.workout;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class MainShoesFilter implements Predicate {
  @Override
  public final boolean test(Object obj) {
    // Any element that is not a UserShoesSimple throws ClassCastException.
    return ((UserShoesSimple)obj).isMainShoes();
  }

  public Predicate and(Predicate predicate) {
    return Predicate.super.and(predicate);
  }

  public Predicate negate() {
    return Predicate.super.negate();
  }

  public Predicate or(Predicate predicate) {
    return Predicate.super.or(predicate);
  }
}
