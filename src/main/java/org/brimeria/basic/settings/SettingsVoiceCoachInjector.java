package org.brimeria.basic.settings;

/**
 * BaseVoiceCoachPreferenceFragment casts its component to this type before injecting itself once.
 */
public interface SettingsVoiceCoachInjector {
  void injectVoiceCoachFragment(SettingsVoiceCoachFragment settingsVoiceCoachFragment);
}
