package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class DrawableIds {
  public static final int PLACEHOLDER = R.drawable.placeholder;
}
