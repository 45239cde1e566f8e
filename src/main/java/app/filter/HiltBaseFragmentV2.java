/*
 * Base fragment that connects WorkoutEditFragment to Hilt. It lazily builds one
 * FragmentComponentManager, serves the fragment's Context and LayoutInflater through wrappers tied
 * to that component, and routes default ViewModel creation through Hilt's fragment factory. Either
 * onAttach overload first builds the context wrapper and then runs a one-time injection. That
 * injection fetches the generated component, casts it to WorkoutEditInjector and injects this
 * instance cast to WorkoutEditFragment, so the concrete subclass must be that type.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class HiltBaseFragmentV2 extends Fragment
    implements GeneratedComponentManagerHolder
{
    private ContextWrapper contextWrapper;
    private boolean contextReady;

    /**
     * Builds the wrapper from the host context only on the first call and captures the flag
     * alongside it; later calls keep both even if the host context changes.
     */
    private void ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * manager, and the lock makes createComponentManager run at most once per fragment.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Create the {@link FragmentComponentManager} instance.
     *
     * <p>Override this method to customize the {@link FragmentComponentManager} implementation.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once detached, the host context is null; unless the flag captured in
        // ensureContextWrapper is set, null is returned rather than the old wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects the Fragment. */
    protected void inject() {
        // Guards against a second injection when both onAttach overloads run or the fragment is
        // attached again.
        if (!injected) {
            injected = true;
            ((WorkoutEditInjector) generatedComponent()).inject((WorkoutEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManagerCache;
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, that is, when the same
        // instance was attached to a new host.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not "
                + "be retained.");
        ensureContextWrapper();
        inject();
    }
}
