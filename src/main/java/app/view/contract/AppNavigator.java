package app.view.contract;

import android.view.View;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

public interface AppNavigator {

    void showPlanLibrary();

    void showHistory();

    void showProfileWeight(boolean goBack);

    void showPremiumPurchase(boolean goBack);

    void showStartPlan(String planId, boolean goBack);

    void showPlanRating(String planId, boolean goBack);

    void showWorkoutEdit(String workoutId, boolean goBack);

    void showWorkoutShare(String workoutId, boolean goBack);

    /**
     * Unlike most of the other methods this takes no id, so it is not tied to a single item.
     */
    void showCustomRuns(boolean goBack);

    /**
     * sharedElement is passed along with the id and the flag.
     */
    void showShoeDetail(String shoeId, boolean goBack, View sharedElement);

    void showWorkoutReview(String workoutId, boolean highlighted);

    void showPlanDetails(String planId, boolean goBack, boolean clear);

    void showPlanWizard(String planId, boolean goBack);

    void showWorkoutSummary(String workoutId, boolean fromDb, boolean goBack, boolean clear);

    void showProfileEdit(boolean goBack);

    /**
     * Addresses a best by its int type and a shared element view rather than by string id.
     */
    void showBest(int bestType, boolean goBack, View sharedElement);

    void showShoesCreate(boolean goBack);

    void showBestsList(boolean goBack);

    void showExcludedWorkouts(boolean goBack);

    void showUserPlan(boolean goBack, boolean clear);

    void showShoesList(boolean goBack);

    void showRunner();

    /**
     * Varargs, so callers may pass no views at all.
     */
    void startTrainingRun(Workout workout, UserTraining userTraining, View... sharedElements);
}
