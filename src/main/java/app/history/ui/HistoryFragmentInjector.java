/*
 * Static setters that fill HistoryFragment's package-visible logger and formatter fields on a
 * given instance.
 */
package app.history.ui;

import analytics.AnalyticsTracker;

import app.units.UnitFormatter;

public abstract class HistoryFragmentInjector {
  public static void setLogger(HistoryFragment instance, AnalyticsTracker logger) {
    instance.logger = logger;
  }

  public static void setFormatter(HistoryFragment instance, UnitFormatter formatter) {
    instance.formatter = formatter;
  }
}
