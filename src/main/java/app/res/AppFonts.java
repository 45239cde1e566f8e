/*
 * Names the one font resource, under the name regular.
 */
package app.res;

import org.brimeria.R;

/**
 * Font resource identifiers.
 */
public abstract class AppFonts {
  public static final int regular = R.font.hista_chart_font;
}
