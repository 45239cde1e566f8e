package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class MenuIds {
  public static final int workoutSummaryMenu = R.menu.workout_summary_menu;
    public static final int planReviewMenu = R.menu.plan_review_menu;
}
