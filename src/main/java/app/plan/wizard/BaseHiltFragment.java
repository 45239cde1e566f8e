/*
 * Sets up Hilt injection for the plan wizard fragment. It lazily builds one component manager,
 * wraps the fragment's context and layout inflater in a wrapper made by that manager, and injects
 * the PlanWizardFragment fields through PlanWizardComponent. Both onAttach overloads run
 * initContext and then inject, in that order, so the wrapper exists before injection. The injected
 * flag limits injection to a single run per instance, and getContext hands out the wrapper instead
 * of the host's own context.
 */
package app.plan.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt-instrumented base of {@link PlanWizardFragment}.
 */
abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    // Volatile for the double-checked locking in componentManager()
    private volatile FragmentComponentManager cachedComponentManager;

    /**
     * Monitor used only by componentManager, so concurrent first calls end up sharing one manager.
     */
    private final Object lock = new Object();

    /**
     * Set before the inject call runs, so the second onAttach overload, or a repeat attach, does
     * not inject again.
     */
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    /**
     * Result of the FragmentGetContextFix flag check. When true, getContext skips its null guard
     * and returns the cached wrapper even after super.getContext() has become null.
     */
    private boolean contextAvailable;

    private void initContext() {
        // The wrapper is built once, from the first attached context. Later calls do nothing,
        // which is why onAttach(Activity) checks that a re-attach targets the same activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                // Second null check inside the lock: two threads that both saw null before locking
                // would otherwise each create a manager.
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /** Hook for subclasses to provide a custom component manager */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the flag off and no attached context, this mirrors Fragment.getContext() returning
        // null instead of building a wrapper around null.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Both casts assume the generated component implements PlanWizardComponent and that
            // this instance is a PlanWizardFragment. Either mismatch throws ClassCastException.
            injected = true;
            ((PlanWizardComponent) generatedComponent()).inject((PlanWizardFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone bound to the wrapped context makes views created by this
        // fragment see the same context that getContext returns.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails the check when a wrapper already exists for a different activity, because the
        // cached wrapper would otherwise keep pointing at the old one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
