/*
 * Gives code a short constant for the weight_item menu resource of the app's R.
 */
package res;

import org.brimeria.R;

/**
 * Menu resource identifiers.
 */
public abstract class MenuIds {
  public static final int weight_item = R.menu.weight_item;
}
