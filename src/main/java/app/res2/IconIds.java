package app.res2;

import org.brimeria.R;

/** Resource ids asked under this name, as aliases of the app's R. */
public abstract class IconIds {
    public static final int iconDistance = R.drawable.ic_history_distance;
    public static final int iconDuration = R.drawable.plansb_ic_duration;
    public static final int iconPace = R.drawable.ic_history_pace;
    public static final int iconElevation = R.drawable.plansb_ic_elevation;
}
