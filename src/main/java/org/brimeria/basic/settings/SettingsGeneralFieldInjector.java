package org.brimeria.basic.settings;

import permission.state.PermissionStateSource;
import app.settings.RxPreferenceDataStore;
import app.units.UnitFormatter;

/**
 * Static setters that write straight into the General fragment's fields. No value is checked, so
 * null dependencies are stored as given, and a null instance throws NullPointerException.
 */
public abstract class SettingsGeneralFieldInjector {
  public static void setDataStore(SettingsGeneralFragment instance,
      RxPreferenceDataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void setPermissioner(SettingsGeneralFragment instance,
      PermissionStateSource permissioner) {
    instance.permissioner = permissioner;
  }

  public static void setUnitSystem(SettingsGeneralFragment instance, UnitFormatter unitSystem) {
    instance.unitSystem = unitSystem;
  }
}
