/*
 * Two fixed int literals plus two R.style ids; the fully qualified R in colorSecond is the
 * imported class.
 */
package app.resources;

import org.brimeria.R;

public abstract class ColorResources {
  public static final int res7f140009 = 2132017161;
  public static final int res7f1402f9 = 2132017913;
  public static final int signInTheme = R.style.SignInTheme;
  public static final int colorSecond = org.brimeria.R.style.ThemeOverlay_BrimeRia_PremiumDialog;
}
