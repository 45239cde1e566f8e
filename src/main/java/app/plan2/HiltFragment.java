/*
 * Supplies the Hilt wiring for PlanFragment. It lazily builds one FragmentComponentManager, wraps
 * the fragment's context and layout inflater so lookups go through that component, and injects the
 * fragment's fields when it attaches. Both onAttach overloads run initContext before inject, so
 * the wrapper exists before the component is used. The injected flag and the lazily set
 * componentManager are per-instance state that limit injection and component creation to once
 * each.
 */
package app.plan2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment that holds the Hilt component and injects {@link PlanFragment}.
 */
abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initContext from the base context and kept afterwards. The Activity overload
     * of onAttach checks later attaches against it.
     */
    private ContextWrapper componentContext;

    private boolean contextFixEnabled;

    /**
     * Guards inject so that, when both onAttach overloads run, the fields are injected only once.
     */
    private boolean injected = false;

    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Double-checked locking. The volatile field lets the fast path skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from building two managers.
     */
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

    /**
     * Creates the component manager.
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
        // While the fragment is detached, super.getContext() is null, and null is returned unless
        // contextFixEnabled is set.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the fragment if it has not already been injected.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so a re-entrant inject during injection does not
            // inject again.
            injected = true;
            ((PlanFragmentComponent) generatedComponent()).inject((PlanFragment) UnsafeCasts.unsafeCast(this));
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
        // Clones the inflater onto a Hilt context wrapper so views inflated through it can reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A repeated attach is accepted only for the activity the existing wrapper was built from.
        // A different activity fails with IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
