package resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class PluralResources {
  public static final int hours = R.plurals.hours;
}
