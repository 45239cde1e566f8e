/*
 * Receives the Boolean payload of a successful login state and passes it, unboxed, to the captured
 * fragment's success handling through SettingsAccountsFragment.forwardSuccess.
 */
package org.brimeria.basic.settings.accounts;

public final class LoginSuccessConsumer implements java.util.function.Consumer {
    public final SettingsAccountsFragment fragment;

    public LoginSuccessConsumer(SettingsAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        SettingsAccountsFragment.forwardSuccess(this.fragment, ((Boolean) obj).booleanValue());
    }

    public java.util.function.Consumer andThen(java.util.function.Consumer consumer) {
        return java.util.function.Consumer.super.andThen(consumer);
    }
}
