package org.brimeria.basic.settings;

/**
 * Cast target for BaseGeneralPreferenceFragment.inject, which calls it at most once per fragment.
 */
public interface SettingsGeneralInjector {
  void injectGeneralFragment(SettingsGeneralFragment settingsGeneralFragment);
}
