/*
 * Writes the given preference data store straight into the fragment's package-visible dataStore
 * field.
 */
package org.brimeria.basic.settings;

import app.settings.RxPreferenceDataStore;

public abstract class SettingsHeaderFragmentInjector {

    public static void setDataStore(SettingsHeaderFragment fragment, RxPreferenceDataStore dataStore) {
        fragment.dataStore = dataStore;
    }
}
