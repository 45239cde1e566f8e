/*
 * Wires AuthActivity into dependency injection. One ActivityComponentManager is created lazily and
 * kept. When the context becomes available, the generated component is cast to
 * AuthActivityCallback and asked to fill in the activity. The Hilt view-model factory also
 * replaces the default one, so view models with constructor parameters can be built.
 */
package org.brimeria.core.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.auth2.AuthActivityCallback;

abstract class BaseAuthActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManagerHolder;
    private boolean injected = false;
    /**
     * Called from the constructor so the listener exists before onCreate; it fires when onCreate
     * makes the context available, so injection finishes before AuthActivity's onCreate passes its
     * super call.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside it means only one manager is created when two threads race.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = createComponentManager();
                }
            }
        }
        return componentManagerHolder;
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    /**
     * The flag limits injection to once per instance; the checked cast to AuthActivity means any
     * other subclass fails here with a ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
             ((AuthActivityCallback) generatedComponent()).onAuthActivity(
                    (AuthActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    BaseAuthActivity() {
        registerContextListener();
    }
}
