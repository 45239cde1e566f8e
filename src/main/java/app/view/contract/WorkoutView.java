package app.view.contract;

import android.view.View;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

public interface WorkoutView {

    void showPlanLibrary();

    void showHistory();

    void showProfileWeight(boolean visible);

    void showPremiumPurchase(boolean visible);

    void showStartPlan(String id, boolean active);

    void showPlanRating(String id, boolean checked);

    void showWorkoutEdit(String id, boolean dimmed);

    void showWorkoutShare(String id, boolean editable);

    /**
     * Unlike most of the other methods this takes no id, so it is not tied to a single item.
     */
    void showCustomRuns(boolean enabled);

    /**
     * whatdudo is passed along with the id and the flag.
     */
    void showShoeDetail(String id, boolean hidden, View whatdudo);

    void showWorkoutReview(String id, boolean highlighted);

    void showPlanDetails(String id, boolean pinned, boolean animate);

    void showPlanWizard(String id, boolean selected);

    void showWorkoutSummary(String id, boolean checked, boolean selected, boolean expanded);

    void showProfileEdit(boolean visible);

    /**
     * Addresses an item by int position and container view rather than by string id.
     */
    void showBest(int position, boolean checked, View container);

    void showShoesCreate(boolean visible);

    void showBestsList(boolean refreshing);

    void showExcludedWorkouts(boolean enabled);

    void showUserPlan(boolean isEnabled, boolean swipeEnabled);

    void showShoesList(boolean visible);

    void showRunner();

    /**
     * Varargs, so callers may pass no views at all.
     */
    void startTrainingRun(Workout workout, UserTraining userTraining, View... views);
}
