package app.res;

import org.brimeria.R;

/**
 * Colour and colour-attribute resource identifiers.
 */
public abstract class AppColors {
  public static final int NAVIGATION_COLOR_ATTR = R.attr.navigationColor;
}
