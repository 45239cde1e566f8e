/*
 * Static setters that assign the tracker and permission source straight onto
 * OnboardingLocationFragment's fields, which works because those fields are package-private in
 * this package.
 */
package app.onboarding3;

import analytics.AnalyticsTracker;

import permission.state.PermissionStateSource;

public abstract class LocationFragmentInjector {
  /**
   * Injects members to the target.
   */
  public static void injectTracker(OnboardingLocationFragment target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  /**
   * Injects members to the target.
   */
  public static void injectLocationHelper(OnboardingLocationFragment target,
      PermissionStateSource locationHelper) {
    target.locationHelper = locationHelper;
  }
}
