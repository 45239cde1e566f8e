/*
 * Predicate that delegates to ShoesCard.matchesFilter with a fixed flag; the and, negate and or
 * overrides only call the interface defaults.
 */
package shoes;

import java.util.function.Predicate;

import org.brimeria.basic.shoes.card.ShoesCard;
import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class ShoesCardPredicate implements Predicate {
    public final boolean flag;

    public ShoesCardPredicate(boolean flag) {
        this.flag = flag;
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

    @Override
    public final boolean test(Object obj) {
        return ShoesCard.matchesFilter(this.flag, (UserShoesSimple) obj);
    }
}
