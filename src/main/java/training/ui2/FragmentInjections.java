/*
 * Static setters that write the error reporter and unit formatter straight into the fragment's
 * package-private fields; the formatter is read when the fragment builds its adapters.
 */
package training.ui2;

import app.crash.ReportingSink;
import app.units.UnitFormatter;

public abstract class FragmentInjections {
  public static void injectErrorHandler(final UserTrainingDayFragment userTrainingDayFragment,
      final ReportingSink reportingSink) {
    userTrainingDayFragment.errorHandler = reportingSink;
  }

  public static void injectAdapterFactory(final UserTrainingDayFragment userTrainingDayFragment,
      final UnitFormatter formatter) {
    userTrainingDayFragment.adapterFactory = formatter;
  }
}
