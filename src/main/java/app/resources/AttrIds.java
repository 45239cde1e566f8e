/*
 * Theme attribute ids, not colors or styles. Each one must be resolved against the current theme,
 * for example with Theme.resolveAttribute, to get the actual value.
 */
package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class AttrIds {
  public static final int highlightColor = R.attr.highlightColor;
  public static final int itemTextStyle = R.attr.itemTextStyle;
  public static final int surfaceColor = R.attr.colorSurface;
  public static final int transparentToolbarIconColor = R.attr.transparentToolbarIconColor;
  public static final int statusBarScrim = R.attr.statusBarScrim;
    public static final int dayEmptyColor = R.attr.dayEmptyColor;
    public static final int dayWithWorkoutColor = R.attr.dayWithWorkoutColor;
    public static final int dayWithoutWorkoutColor = R.attr.dayWithoutWorkoutColor;
    public static final int dayMixedColor = R.attr.dayMixedColor;
  /**
   * These three are platform attributes. chartHighlight and textColorSecondary both name android's
   * textColorSecondary, so they always resolve to the same value.
   */
  public static final int chartLineColor = android.R.attr.colorControlNormal;
  public static final int chartHighlight = android.R.attr.textColorSecondary;
  public static final int textColorSecondary = android.R.attr.textColorSecondary;
  public static final int moodSelectedColor = R.attr.colorPrimary;
}
