/*
 * Assigns the tracker into a SettingsDevicesActivity by writing its package-private field
 * directly, so this class must stay in the activity's package.
 */
package org.brimeria.basic.settings.devices;

import permission.state.PermissionStateSource;

public abstract class SettingsDevicesActivityInjector {

    public static void injectTracker(final SettingsDevicesActivity target,
                                     final PermissionStateSource tracker) {
        target.tracker = tracker;
    }

}
