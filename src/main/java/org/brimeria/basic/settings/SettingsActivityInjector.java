package org.brimeria.basic.settings;

/**
 * BaseSettingsActivity casts its component to this type, then injects itself once.
 */
public interface SettingsActivityInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
