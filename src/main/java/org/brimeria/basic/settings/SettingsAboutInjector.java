package org.brimeria.basic.settings;

/**
 * BaseAboutPreferenceFragment casts its component to this type and calls it once per fragment.
 */
public interface SettingsAboutInjector {
  void injectAboutFragment(SettingsAboutFragment settingsAboutFragment);
}
