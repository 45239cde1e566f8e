/*
 * Static setters that assign the tracker and permission source straight onto
 * OnboardingNotificationFragment's fields, which works because those fields are package-private in
 * this package.
 */
package app.onboarding3;

import analytics.AnalyticsTracker;

import permission.state.PermissionStateSource;

public abstract class NotificationFragmentInjector {
  /**
   * Injects members to the target.
   */
  public static void injectTracker(OnboardingNotificationFragment target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  /**
   * Injects members to the target.
   */
  public static void injectNotificationHelper(OnboardingNotificationFragment target,
      PermissionStateSource notificationHelper) {
    target.notificationHelper = notificationHelper;
  }
}
