/*
 * Names dimension resources for the chart, the balloons and plan details; both balloon constants
 * point at one corner radius.
 */
package app.res;

import org.brimeria.R;

/**
 * Dimension resource identifiers.
 */
public abstract class AppDimens {
  public static final int chartBottomOffset = R.dimen.chart_bottom_offset;
  public static final int BALLOON_DIMEN = R.dimen.balloon_corner_radius;
  public static final int BALLOON_PADDING = R.dimen.balloon_corner_radius;
    public static final int planDetailsItemInset = R.dimen.plan_details_item_inset;
}
