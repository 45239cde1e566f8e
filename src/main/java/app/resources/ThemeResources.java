/*
 * Holds one fixed int literal and one raw resource id from R.
 */
package app.resources;

import org.brimeria.R;

public abstract class ThemeResources {
  public static final int res7f120008 = 2131886088;
    public static final int mapStyleNight = R.raw.plansb_map_night;
}
