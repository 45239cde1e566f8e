/*
 * Holds resource constants: four literal values, then aliases of three XML preference screens for
 * general, about and header settings.
 */
package app.res;

public abstract class ValueIds {
  public static final int VALUE_7F160007 = 2132148231;

  public static final int VALUE_7F160008 = 2132148232;

  public static final int VALUE_7F160009 = 2132148233;

  public static final int VALUE_7F16000A = 2132148234;
  public static final int GENERAL_PREFERENCES = org.brimeria.R.xml.settings_general;
  public static final int ABOUT_PREFERENCES = org.brimeria.R.xml.settings_about;
  public static final int HEADER_PREFERENCES = org.brimeria.R.xml.settings_header;
}
