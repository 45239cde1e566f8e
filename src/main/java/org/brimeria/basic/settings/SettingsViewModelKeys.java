package org.brimeria.basic.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the checked class name of {@link SettingsViewModel} as its key.
 */
public abstract class SettingsViewModelKeys implements Factory<String> {
  /**
   * The key is the class name from SettingsViewModelNames passed through Preconditions.checkNotNullFromProvides.
   */
  public static String getSettingsViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SettingsViewModelNames.viewModelClassName());
  }
}
