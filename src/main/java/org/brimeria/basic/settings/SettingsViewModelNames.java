package org.brimeria.basic.settings;

public abstract class SettingsViewModelNames {
  /**
   * Returns the fully qualified class name of {@link SettingsViewModel}.
   */
  public static String viewModelClassName() {
    // This is a plain literal, so it must be changed by hand if SettingsViewModel is moved or
    // renamed.
    return "org.brimeria.basic.settings.SettingsViewModel";
  }
}
