package org.brimeria.basic.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import profile.ProfileBindingCallback;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * inject casts the generated component to ProfileBindingCallback and the result of UnsafeCasts.unsafeCast to
 * ProfileFragment. If either does not match, it fails with a ClassCastException.
 */
abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    // The ContextWrapper provided by FragmentComponentManager.
    private ContextWrapper contextWrapper;

    // Whether getContext() may return the wrapper even when the fragment has no context.
    private boolean hasHiltContext;

    // Member variable for the FragmentComponentManager for this Fragment, which stores this
    // Fragment's Hilt component.
    private volatile FragmentComponentManager cachedComponentManager;

    // Lock object to ensure the above component is only created once.
    private final Object componentLock = new Object();

    // Boolean flag to ensure that the injection for this Fragment only happens once.
    private boolean injected = false;

    /**
     * The wrapper is built once, from the first attached context. Later attaches keep it, which is
     * why onAttach(Activity) checks that the activity matches.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * @return The component managing the Hilt component scoped to this Fragment.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field publishes the manager to other threads, and
        // the outer check skips the lock once the manager exists.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless hasHiltContext was set. Otherwise callers always
        // receive the wrapper, never the raw context.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects this Fragment's dependencies once. */
    protected void inject() {
        if (!injected) {
            // The flag is set before binding. Both onAttach overloads call inject, so the binding
            // runs only on the first call.
            injected = true;
            ProfileBindingCallback profileComponentCallback = (ProfileBindingCallback) generatedComponent();
            ProfileFragment profileFragment = (ProfileFragment) UnsafeCasts.unsafeCast(this);
            profileComponentCallback.bindProfile(profileFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Use cloned inflater with context wrapped to inject a different context for use in
        // inflating views.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
