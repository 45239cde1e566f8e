package app.res2;

import org.brimeria.R;

/** Resource ids asked under this name, as aliases of the app's R. */
public abstract class Strings {
    public static final int firstHelp = R.string.plansb_help_first;
    public static final int blueZoneInfo = R.string.plansb_blue_info;
    public static final int greenZoneInfo = R.string.plansb_green_info;
    public static final int yellowZoneInfo = R.string.plansb_yellow_info;
    public static final int redZoneInfo = R.string.plansb_red_info;
}
