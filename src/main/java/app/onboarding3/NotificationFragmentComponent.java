/*
 * Declares the one method through which NotificationHiltFragmentBase injects the notification
 * fragment.
 */
package app.onboarding3;

public interface NotificationFragmentComponent {
  void injectNotificationFragment(OnboardingNotificationFragment onboardingNotificationFragment);
}
