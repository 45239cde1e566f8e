/*
 * Holds four fixed int literals and four dimension ids copied from the imported R class.
 */
package app.resources;

import org.brimeria.R;

public abstract class DimenResources {
  /**
   * These literals keep their values when R is regenerated, unlike the four fields below that read
   * R.
   */
  public static final int res7f07051e = 2131166494;
  public static final int res7f070521 = 2131166497;
  public static final int res7f070522 = 2131166498;
  public static final int res7f070523 = 2131166499;
  public static final int item_spacing = R.dimen.item_spacing;
  public static final int item_text_start_margin = R.dimen.item_text_start_margin;
  public static final int combinedChartBottomOffset = R.dimen.hista_combined_chart_bottom_offset;
  public static final int lineChartBottomOffset = R.dimen.hista_line_chart_bottom_offset;
}
