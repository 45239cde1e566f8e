/*
 * Static setters that put the injected logger, status bar styler and unit formatter into a
 * TrainingSummarySheet's package-visible fields, one field per method, with no checks on the
 * values.
 */
package training.ui;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

/** Sets the injected members of the summary sheet */
public abstract class SummarySheetInjector {
  public static void injectLogger(TrainingSummarySheet fragment, ReportingSink logger) {
    fragment.logger = logger;
  }

  public static void injectColorizer(TrainingSummarySheet fragment, StatusBarStyler colorizer) {
    fragment.colorizer = colorizer;
  }

  public static void injectFormatter(TrainingSummarySheet fragment, UnitFormatter formatter) {
    fragment.formatter = formatter;
  }
}
