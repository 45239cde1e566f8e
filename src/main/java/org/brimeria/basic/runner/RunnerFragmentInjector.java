/*
 * Assigns RunnerFragment's four package-private collaborators from outside the fragment, with one
 * static setter per field. They must run before the fragment's onCreate, which already calls the
 * status bar styler. Each call overwrites any earlier value.
 */
package org.brimeria.basic.runner;

import app.statusbar.StatusBarStyler;
import analytics.AnalyticsTracker;
import permission.state.PermissionStateSource;
import app.crash.ReportingSink;

public abstract class RunnerFragmentInjector {

  public static void setAnalytics(RunnerFragment fragment, AnalyticsTracker analytics) {
    fragment.analytics = analytics;
  }

  public static void setErrorReporter(RunnerFragment fragment, ReportingSink errorReporter) {
    fragment.errorReporter = errorReporter;
  }

  public static void setPermissionHelper(
      RunnerFragment fragment, PermissionStateSource permissionHelper) {
    fragment.permissionHelper = permissionHelper;
  }

  public static void setScreenHelper(RunnerFragment fragment, StatusBarStyler screenHelper) {
    fragment.screenHelper = screenHelper;
  }
}
