/*
 * Static setters that write the four package-private service fields of SettingsDevicesFragment,
 * one field per method. They must run before onViewCreated, since setupToolbar calls appBar and
 * the click handlers call permissions and scanController without null checks.
 */
package app.devices.ui;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import bluetooth.BluetoothEnabler;
import permission.state.PermissionStateSource;

public abstract class SettingsDevicesFragmentInjector {
    public static void setAppBar(SettingsDevicesFragment fragment, StatusBarStyler appBar) {
        fragment.appBar = appBar;
    }

    public static void setPermissions(SettingsDevicesFragment fragment, PermissionStateSource permissionState) {
        fragment.permissions = permissionState;
    }

    public static void setErrorReporter(SettingsDevicesFragment fragment, ReportingSink errorReporter) {
        fragment.errorReporter = errorReporter;
    }

    public static void setScanController(SettingsDevicesFragment fragment, BluetoothEnabler scanController) {
        fragment.scanController = scanController;
    }
}
