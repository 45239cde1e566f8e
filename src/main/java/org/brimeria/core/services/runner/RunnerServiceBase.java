/*
 * Hooks RunnerService into dependency injection. It creates one ServiceComponentManager per
 * service on first use. On the first onCreate it passes the service to the component's
 * ServiceCallback, so the fields are set before any subclass onCreate code runs.
 */
package org.brimeria.core.services.runner;

import android.app.Service;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.runner.ServiceCallback;

abstract class RunnerServiceBase extends Service implements GeneratedComponentManagerHolder {

    private final Object lock = new Object();

    private volatile ServiceComponentManager componentManager;

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * manager, and the lock ensures only one is ever created if two threads race.
     */
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager; it runs at most once per instance,
     * under the lock.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /**
     * Injection precedes Service.onCreate, and so precedes the subclass body that follows its own
     * super call.
     */
    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }

    // Hands the service to the generated component once, so its fields get injected.
    protected void injectIfNeeded() {
        // The flag is set before the callback, so a nested call made during onServiceReady returns
        // without injecting again.
        if (!injected) {
            injected = true;
            ((ServiceCallback) generatedComponent()).onServiceReady((RunnerService) UnsafeCasts.unsafeCast(this));
        }
    }
}
