/*
 * valueFirst and chartFont both read the same font id from R, so they are always equal.
 */
package app.resources;

import org.brimeria.R;

public abstract class IntegerResources {
  public static final int res7f090002 = 2131296258;
  public static final int valueFirst = R.font.hista_chart_font;
  public static final int chartFont = R.font.hista_chart_font;
}
