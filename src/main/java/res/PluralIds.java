/*
 * Gives code a short constant for the weight_change_in_days plurals resource of the app's R.
 */
package res;

import org.brimeria.R;

/**
 * Plurals resource identifiers.
 */
public abstract class PluralIds {
  public static final int weight_change_in_days = R.plurals.weight_change_in_days;
}
