/*
 * Static setters that assign the package-visible analytics and settings fields of a BmiView from
 * outside the view.
 */
package org.brimeria.core.shared.views.bmi;

import analytics.AnalyticsTracker;
import app.units.UnitFormatter;

public abstract class BmiViewInjector  {
  public static void setAnalytics(BmiView bmiView, AnalyticsTracker analytics) {
    bmiView.analytics = analytics;
  }

  public static void setSettings(BmiView bmiView, UnitFormatter settings) {
    bmiView.settings = settings;
  }
}
