/*
 * Injection hook that the base fragment calls once to fill this fragment's fields.
 */
package org.brimeria.basic.settings.accounts;

public interface SettingsAccountsFragmentInjector {
    void inject(SettingsAccountsFragment fragment);
}
