/*
 * Static setters that write the fragment's package-visible injected fields, the analytics tracker
 * and the unit formatter; neither setter checks for null.
 */
package ui.onboarding;

import analytics.AnalyticsTracker;

import app.units.UnitFormatter;

/**
 * Sets the injected fields of {@link OnboardingWeightFragment}.
 */
public abstract class OnboardingWeightSetter {
  public static void setAnalytics(OnboardingWeightFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setUnits(OnboardingWeightFragment instance, UnitFormatter units) {
    instance.units = units;
  }
}
