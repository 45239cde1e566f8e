/*
 * Adapts WorkoutEditFragment.dispatchBests to a raw Consumer bound to one fragment; a value that
 * is not a UserBests fails the cast.
 */
package app.filter;

import java.util.function.Consumer;

import bests2.UserBests;

public final class ShoeRefreshConsumer implements Consumer {
    public final WorkoutEditFragment viewModel;

    public ShoeRefreshConsumer(WorkoutEditFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        WorkoutEditFragment.dispatchBests(this.viewModel, (UserBests) obj);
    }
}
