/*
 * Aliases the app's SettingsTheme style id as the default style.
 */
package res;

import org.brimeria.R;

/**
 * Style resource identifiers.
 */
public abstract class StyleIds {
  public static final int DEFAULT_STYLE = R.style.SettingsTheme;
}
