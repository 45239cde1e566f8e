/*
 * Static setters that put the injected AnalyticsTracker and UnitFormatter into
 * FitnessLevelFragment's package-private fields, which is why they share a package.
 */
package app.onboarding2;

import app.units.UnitFormatter;

import analytics.AnalyticsTracker;

public abstract class FitnessLevelFragmentFieldInjector {

  public static void injectAnalytics(FitnessLevelFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectOptions(FitnessLevelFragment instance, UnitFormatter options) {
    instance.options = options;
  }
}
