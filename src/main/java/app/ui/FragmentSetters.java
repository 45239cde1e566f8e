/*
 * Static setters that assign ShoesListFragment's package-private injected fields one at a time
 * from outside the instance; each setter simply stores its argument, including null.
 */
package app.ui;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

public abstract class FragmentSetters {
  public static void setErrorReporter(
      ShoesListFragment thisObj, ReportingSink errorReporter) {
    thisObj.errorReporter = errorReporter;
  }

  public static void setElevationHelper(
      ShoesListFragment thisObj, StatusBarStyler elevationHelper) {
    thisObj.elevationHelper = elevationHelper;
  }

  public static void setImageLoader(
      ShoesListFragment thisObj, UnitFormatter imageLoader) {
    thisObj.imageLoader = imageLoader;
  }
}
