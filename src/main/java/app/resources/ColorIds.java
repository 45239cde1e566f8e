package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class ColorIds {
  public static final int statusBar = R.color.status_bar;
}
