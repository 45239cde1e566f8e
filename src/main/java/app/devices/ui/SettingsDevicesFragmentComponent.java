/*
 * Lets HiltDeviceFragment.inject fill a SettingsDevicesFragment's fields through the generated
 * component.
 */
package app.devices.ui;

public interface SettingsDevicesFragmentComponent {
    void inject(SettingsDevicesFragment deviceFragment);
}
