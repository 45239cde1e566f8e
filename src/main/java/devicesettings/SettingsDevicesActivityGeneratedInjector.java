package devicesettings;

import org.brimeria.basic.settings.devices.SettingsDevicesActivity;

/**
 * Hilt_SettingsDevicesActivity casts its generated component to this type before injecting.
 */
public interface SettingsDevicesActivityGeneratedInjector {
  void injectSettingsDevicesActivity(SettingsDevicesActivity settingsDevicesActivity);
}
