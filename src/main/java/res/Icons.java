package res;

import org.brimeria.R;

/** Drawable ids asked under this name, as aliases of the app's R. */
public abstract class Icons {
    public static final int author = R.drawable.ic_plan_author;
    public static final int popularity = R.drawable.ic_plan_popularity;
    public static final int category = R.drawable.ic_plan_category;
    public static final int trainingDays = R.drawable.ic_plan_days;
    public static final int distance = R.drawable.ic_history_distance;
    public static final int pace = R.drawable.ic_history_pace;
    public static final int calories = R.drawable.ic_history_calories;
}
