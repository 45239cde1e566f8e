/*
 * Adapts a Throwable handler to a raw Consumer: accept casts its argument to Throwable and hands
 * it, with the owning fragment, to SettingsDevicesFragment.handleError, which runs onScanError.
 */
package app.devices.ui;

import java.util.function.Consumer;

public final class ErrorHandlerConsumer implements java.util.function.Consumer {
    public final SettingsDevicesFragment owner;

    public ErrorHandlerConsumer(SettingsDevicesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        // An argument that is not a Throwable fails here with ClassCastException.
        SettingsDevicesFragment.handleError(this.owner, (Throwable) obj);
    }

    @Override
    public Consumer andThen(Consumer after) {
        // andThen uses Consumer's default implementation.
        return Consumer.super.andThen(after);
    }
}
