package shoes;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.brimeria.basic.shoes.card.ShoesCard;
import org.brimeria.core.domain.model.user.UserShoesSimple;

/**
 * Filters UserShoesSimple items by the flag. test casts its argument, so any other type throws
 * ClassCastException.
 */
public final class ShoesCardPredicate implements Predicate {
    public final boolean flag;

    public ShoesCardPredicate(boolean flag) {
        this.flag = flag;
    }

    /**
     * Combinators delegate to the shared default implementations of Predicate.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return ShoesCard.matchesFilter(this.flag, (UserShoesSimple) obj);
    }
}
