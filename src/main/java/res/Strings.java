/*
 * Holds int aliases of string ids in the app's R: author and popularity labels, four plan
 * averages, and seven gauge type names.
 */
package res;

import org.brimeria.R;

/** String ids asked under this name, as aliases of the app's R. */
public abstract class Strings {
    public static final int author = R.string.plan_info_author;
    public static final int popularity = R.string.plan_info_popularity;
    public static final int avgDistance = R.string.plan_avg_distance;
    public static final int avgPace = R.string.plan_avg_pace;
    public static final int avgCalories = R.string.plan_avg_calories;
    public static final int avgDuration = R.string.plan_avg_duration;
    /**
     * The seven gauge_type aliases keep their resource's own numeric suffix, 0 through 6, so the
     * alias number and the resource number always match.
     */
    public static final int gauge_type_0 = R.string.rn_gauge_type_0;
    public static final int gauge_type_1 = R.string.rn_gauge_type_1;
    public static final int gauge_type_2 = R.string.rn_gauge_type_2;
    public static final int gauge_type_3 = R.string.rn_gauge_type_3;
    public static final int gauge_type_4 = R.string.rn_gauge_type_4;
    public static final int gauge_type_5 = R.string.rn_gauge_type_5;
    public static final int gauge_type_6 = R.string.rn_gauge_type_6;
}
