package org.brimeria.basic.settings;

/**
 * Implemented elsewhere to fill the dependencies of a given SettingsHeaderFragment.
 */
public interface SettingsHeaderInjector {
    void inject(SettingsHeaderFragment fragment);
}
