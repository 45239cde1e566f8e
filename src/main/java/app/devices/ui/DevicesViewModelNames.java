/*
 * Returns one fixed, fully qualified class name for the devices settings view model.
 */
package app.devices.ui;

public abstract class DevicesViewModelNames
{
    public static String viewModelClassName()
    {
        return "org.brimeria.basic.settings.devices.find.SettingsDevicesViewModel";
    }
}
