/*
 * Adapts WorkoutEditFragment.dispatchUserBest to a raw Consumer bound to one fragment; a value
 * that is not a UserBest fails the cast.
 */
package app.filter;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.user.UserBest;

public final class ShoeUpdateConsumer implements Consumer {
    public final WorkoutEditFragment viewModel;

    public ShoeUpdateConsumer(WorkoutEditFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        WorkoutEditFragment.dispatchUserBest(this.viewModel, (UserBest) obj);
    }
}
