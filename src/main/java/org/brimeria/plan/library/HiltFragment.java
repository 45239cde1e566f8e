/*
 * Injects PlanLibraryFragment through Hilt. On attach it wraps the host context in a
 * component-aware ContextWrapper. It then injects once through the PlanLibraryComponent taken from
 * a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so code running in this fragment resolves bindings from the fragment component, and
 * ViewModels come from Hilt's fragment factory.
 */
package org.brimeria.plan.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ls.PlanLibraryComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {

    // Cache the ContextWrapper returned from {@link FragmentComponentManager#createContextWrapper}
    private ContextWrapper contextWrapper;

    /**
     * Whether the injection of the fragment has completed or not.
     */
    private boolean injected = false;

    /**
     * When the flag check in ensureContext returns true, getContext keeps returning the wrapper
     * after the base context is gone; otherwise it returns null then.
     */
    private boolean contextReady;

    private void ensureContext() {
        if (contextWrapper == null) {
            // The wrapper is built only once; later calls keep the first one, which the
            // onAttach(Activity) check compares with the new activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Get the fragment component manager, creating it on first use.
     *
     * @return the manager.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets threads skip the lock once the manager
        // has been published.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    /**
     * @return The ContextWrapper for the specialized component.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the fragment's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /*
     * Inject the fragment once.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting because the framework can call both onAttach
            // overloads on one attach; the second call then does nothing.
            injected = true;
            // The casts require the component to be a PlanLibraryComponent and this object a
            // PlanLibraryFragment; any other subclass fails here with ClassCastException.
            PlanLibraryComponent fragmentComponent = (PlanLibraryComponent) generatedComponent();
            fragmentComponent.injectFragment((PlanLibraryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get the wrapped context, and through it the fragment
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check if the cached ContextWrapper has been set, and validate that it belongs to this activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        // Runs after the check, so the first attach creates the wrapper and a repeat attach reuses
        // it.
        ensureContext();
        inject();
    }
}
