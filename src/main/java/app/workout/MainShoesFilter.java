package app.workout;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserShoesSimple;

/**
 * Accepts shoes flagged as main. findSelectedShoeId uses it to choose the shoe id saved with the
 * workout.
 */
public final class MainShoesFilter implements Predicate {
  @Override
  public final boolean test(Object obj) {
    return ((UserShoesSimple)obj).isMainShoes();
  }

  public Predicate and(Predicate predicate) {
    return Predicate$_CC.$default$and(this, predicate);
  }

  public Predicate negate() {
    return Predicate$_CC.$default$negate(this);
  }

  public Predicate or(Predicate predicate) {
    return Predicate$_CC.$default$or(this, predicate);
  }
}
