/*
 * Holds one style id written as an int literal, plus a theme id and a raw-resource id copied from
 * org.brimeria.R.
 */
package app.res;

/**
 * Resource identifier as int constant.
 */
public abstract class StyleIds {
	public static final int styleIdA = 2131886088;
	public static final int DEFAULT_STYLE = org.brimeria.R.style.SettingsTheme;
  public static final int nightMapStyle = org.brimeria.R.raw.plansb_map_night;
}
