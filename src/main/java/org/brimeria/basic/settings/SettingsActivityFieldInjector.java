package org.brimeria.basic.settings;

import permission.state.PermissionStateSource;

/**
 * Assigns the activity's permissioner field directly; a null instance throws NullPointerException.
 */
public abstract class SettingsActivityFieldInjector {
  public static void setPermissioner(SettingsActivity instance,
      PermissionStateSource permissioner) {
    instance.permissioner = permissioner;
  }
}
