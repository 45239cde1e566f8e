package org.brimeria.basic.settings;

/**
 * BaseTrainingZonesPreferenceFragment casts its component to this type before injecting itself
 * once.
 */
public interface SettingsTrainingZonesInjector {
  void injectTrainingZonesFragment(SettingsTrainingZonesFragment settingsTrainingZonesFragment);
}
