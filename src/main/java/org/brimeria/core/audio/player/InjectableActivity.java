/*
 * Wires members injection into the login activity's lifecycle. The constructor registers a
 * context-available listener, which calls inject during ComponentActivity's onCreate. inject then
 * asks the lazily created activity component to fill in the SpotifyPkceLoginActivity fields, so
 * injected fields are set by the time a subclass's super.onCreate returns. The default view-model
 * factory is also wrapped so that view models come from the same component.
 */
package org.brimeria.core.audio.player;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.spotify.LoginListener;
import com.adamratzman.spotify.auth.pkce.AbstractSpotifyPkceLoginActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class InjectableActivity extends AbstractSpotifyPkceLoginActivity implements GeneratedComponentManagerHolder {
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag makes repeated context-available callbacks inject only once.
        if (!injected) {
            injected = true;
            ((LoginListener) generatedComponent())
                    .onLoginActivity((SpotifyPkceLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Implements the standard memory-visibility idiom: a lock around the mutable field and a verification before and after the lock.
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Field initializers run after super() returns but before registerInjectionListener, so the
     * flag starts false.
     */
    private boolean injected = false;

    InjectableActivity() {
        super();
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory with the activity factory from Hilt's
        // DefaultViewModelFactories.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
