/*
 * Wraps one WorkoutEditFragment as a raw Predicate: each tested element is cast to UserBest and
 * passed with that fragment to dispatchMatch.
 */
package app.filter;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class ShoeFilterPredicate implements Predicate {
    public final WorkoutEditFragment viewModel;

    public ShoeFilterPredicate(WorkoutEditFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean test(Object obj) {
        return WorkoutEditFragment.dispatchMatch(this.viewModel, (UserBest) obj);
    }
}
