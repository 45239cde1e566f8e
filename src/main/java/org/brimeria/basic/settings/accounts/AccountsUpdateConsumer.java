/*
 * Consumer used when the account list is rebuilt: for each item it receives, it appends a copy to
 * the captured list, with the captured connected flag applied as
 * SettingsAccountsFragment.updateAccountItem decides.
 */
package org.brimeria.basic.settings.accounts;

import java.util.List;

public final class AccountsUpdateConsumer implements java.util.function.Consumer {
    public final boolean connected;
    public final List accounts;

    public AccountsUpdateConsumer(boolean connected, List accounts) {
        this.connected = connected;
        this.accounts = accounts;
    }

    @Override
    public final void accept(Object obj) {
        SettingsAccountsFragment.updateAccountItem(this.connected, this.accounts, (SettingsAccountsAdapter.AccountItem) obj);
    }

    public java.util.function.Consumer andThen(java.util.function.Consumer consumer) {
        return java.util.function.Consumer.super.andThen(consumer);
    }
}
