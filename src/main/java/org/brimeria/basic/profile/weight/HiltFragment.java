/*
 * Backs the weight screen's fragment with a Hilt fragment component, a wrapped context and a
 * single injection of its dependencies. componentManager() builds the FragmentComponentManager
 * lazily with double-checked locking, and generatedComponent() reads from it. Both onAttach
 * overloads make sure the wrapped context exists before inject() casts the component to
 * WeightBinder and binds it to this instance as a ProfileWeightFragment. getContext,
 * onGetLayoutInflater and the default ViewModel factory all go through the component, so inflated
 * views and view models can resolve dependencies from it.
 */
package org.brimeria.basic.profile.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.profile.weightui.WeightBinder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked read in componentManager() sees a fully built instance once
     * another thread has published it.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so dependencies are bound at most once, even if both onAttach overloads run.
     */
    private boolean injected = false;

    /**
     * When set in ensureContext, getContext keeps returning the wrapper even after the base
     * context is gone.
     */
    private boolean contextReady;

    private ContextWrapper fragmentContext;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Factory hook that componentManager() calls at most once, while holding the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Before the first attach, with the flag unset, the base context is null, so null is
        // returned instead of wrapping a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return fragmentContext;
    }

    private void ensureContext() {
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only when the first wrapper is built; later calls leave it unchanged.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the stock factory so that ViewModelProvider(this) in the subclass can build view
        // models that take constructor arguments.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            WeightBinder weightModule = ((WeightBinder) generatedComponent());
            // Assumes the concrete subclass is ProfileWeightFragment; any other subclass fails
            // here with ClassCastException.
            ProfileWeightFragment profileWeightFragment = (ProfileWeightFragment) UnsafeCasts.unsafeCast(this);
            weightModule.bindWeightModel(profileWeightFragment);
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
        // The clone uses a wrapped context, so views inflated by this fragment can reach the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = fragmentContext;
        // Rejects attaching to a different activity while an old wrapper is still held, because
        // the wrapper and the injected objects belong to the first activity.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
