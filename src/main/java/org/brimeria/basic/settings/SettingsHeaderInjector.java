package org.brimeria.basic.settings;

/**
 * BaseHeaderPreferenceFragment casts its generated component to this type before injecting.
 */
public interface SettingsHeaderInjector {
  void inject(SettingsHeaderFragment settingsHeaderFragment);
}
