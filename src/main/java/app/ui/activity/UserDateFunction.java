/*
 * Maps each element, cast to UserBest, to its getDate value; elements that are not UserBest throw
 * ClassCastException.
 */
package app.ui.activity;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserDateFunction implements Function {
    @Override
    public final Object apply(Object t) {
        return ((UserBest) t).getDate();
    }
}
