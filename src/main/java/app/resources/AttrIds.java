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
}
