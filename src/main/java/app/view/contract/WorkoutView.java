package app.view.contract;

import android.view.View;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

public interface WorkoutView {

    void hideKeyboard();

    void navigateBack();

    void setErrorVisible(boolean visible);

    void setFabVisible(boolean visible);

    void setItemActive(String id, boolean active);

    void setItemChecked(String id, boolean checked);

    void setItemDimmed(String id, boolean dimmed);

    void setItemEditable(String id, boolean editable);

    /**
     * Unlike the other setItem methods this takes no id, so it is not tied to a single item.
     */
    void setItemExpanded(boolean enabled);

    /**
     * whatdudo is passed along with the id and the flag.
     */
    void setItemHidden(String id, boolean hidden, View whatdudo);

    void setItemHighlighted(String id, boolean highlighted);

    void setItemPinned(String id, boolean pinned, boolean animate);

    void setItemSelected(String id, boolean selected);

    void setItemState(String id, boolean checked, boolean selected, boolean expanded);

    void setMenuVisible(boolean visible);

    /**
     * Addresses an item by int position and container view rather than by string id.
     */
    void setPageItem(int position, boolean checked, View container);

    void setProgressVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void setScrollEnabled(boolean enabled);

    void setSwipeEnabled(boolean isEnabled, boolean swipeEnabled);

    void setToolbarVisible(boolean visible);

    void showEmpty();

    /**
     * Varargs, so callers may pass no views at all.
     */
    void shareWorkout(Workout workout, UserTraining userTraining, View... views);
}
