/*
 * Names the theme attributes that screens read colours from. Each value is an attribute id, so it
 * must be resolved against the current theme, for example with Theme.resolveAttribute, before it
 * gives a colour.
 */
package app.res;

import org.brimeria.R;

/**
 * Colour and colour-attribute resource identifiers.
 */
public abstract class AppColors {
  public static final int NAVIGATION_COLOR_ATTR = R.attr.navigationColor;
  public static final int avatarTintAttr = android.R.attr.textColorSecondary;
  public static final int progressColorAttr = org.brimeria.R.attr.highlightColor;
  public static final int BALLOON_BACKGROUND = android.R.attr.colorBackground;
  public static final int primaryColor = R.attr.colorPrimary;
  public static final int chartLine = R.attr.colorSecondary;
  /**
   * GPS off and GPS on reuse the secondary text colour and the primary colour attributes.
   */
  public static final int colorGpsDisabled = android.R.attr.textColorSecondary;
  public static final int colorGpsEnabled = R.attr.colorPrimary;
  public static final int hrFabStyle = R.attr.floatingActionButtonStyle;
  public static final int hrFabTint = android.R.attr.textColorSecondary;
  public static final int axisColor = org.brimeria.R.attr.colorOnSurface;
  public static final int bestsColor = org.brimeria.R.attr.colorSecondary;
  public static final int BALLOON_COLOR = android.R.attr.colorBackground;
}
