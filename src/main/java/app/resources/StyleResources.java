/*
 * Holds two fixed int literals and one plurals id, cadence, copied from R.
 */
package app.resources;

import org.brimeria.R;

public abstract class StyleResources {
  public static final int res7f110004 = 2131820548;
  public static final int res7f110009 = 2131820553;
  public static final int cadence = R.plurals.hista_cadence_spm;
}
