package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class DrawableIds {
  public static final int back_alternate_icon = R.drawable.ic_close;
  public static final int back_icon = R.drawable.ic_back;
  public static final int next_icon = R.drawable.ic_next;
  public static final int probe = R.drawable.ic_sign_in_logo;
}
