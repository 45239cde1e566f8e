/*
 * Single-method callback receiving an OnboardingFragment through onStateReady.
 */
package app.onboarding;

import org.brimeria.basic.onboarding.OnboardingFragment;

public interface OnboardingCallback {
    void onStateReady(OnboardingFragment stepFragment);
}
