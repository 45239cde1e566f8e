/*
 * Returns the view model's fully qualified class name as a constant string.
 */
package org.brimeria.basic.settings.accounts;

public abstract class ViewModelClassName {
    public static String getClassName() {
        return "org.brimeria.basic.settings.accounts.SettingsAccountsViewModel";
    }
}
