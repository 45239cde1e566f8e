package planresources;

import org.brimeria.R;

/** String ids asked under this name, as aliases of the app's R. */
public abstract class StringIds {
    public static final int adErrorMessage = R.string.user_plan_ad_error;
    public static final int workoutError = R.string.user_plan_workout_error;
    public static final int planDateRange = R.string.user_plan_date_range;
    public static final int planProgressCount = R.string.user_plan_progress_count;
}
