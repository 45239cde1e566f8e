package org.brimeria.basic.settings;

/**
 * BaseHeaderPreferenceFragment casts its generated component to this type before injecting.
 * Implemented elsewhere to fill the dependencies of a given SettingsHeaderFragment.
 */
public interface SettingsHeaderInjector {
  void inject(SettingsHeaderFragment settingsHeaderFragment);
}
