package org.brimeria.basic.settings;

import naming.ClassNameSource;
import resolve.NameResolver;

/**
 * Provides the checked class name of {@link SettingsViewModel} as its key.
 */
public abstract class SettingsViewModelKeys implements ClassNameSource {
  /**
   * The key is the class name from SettingsViewModelNames passed through NameResolver.resolve.
   */
  public static String getSettingsViewModelKey() {
    return NameResolver.resolve(SettingsViewModelNames.viewModelClassName());
  }
}
