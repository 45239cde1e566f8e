/*
 * Holds one fixed int literal and one id taken from the xml group of the imported R class.
 */
package app.resources;

import org.brimeria.R;

public abstract class BoolResources {
  public static final int res7f16000b = 2132148235;
  public static final int boolFirst = R.xml.remote_config_defaults;
}
