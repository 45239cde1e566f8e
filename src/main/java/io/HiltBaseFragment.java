/*
 * A fragment base that connects to dependency injection. It wraps the host context so lookups go
 * through the fragment's component, builds the component manager lazily, and injects
 * CustomRunCreatorFragment's fields on attach. Both onAttach overloads call ensureComponentContext
 * and then inject, and the injected flag keeps injection to a single pass. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so code using them reaches the same component.
 */
package io;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by ensureComponentContext and returned by later getContext calls.
     */
    private ContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag read when the wrapper is made. getContext consults it
     * once the host context is gone.
     */
    private boolean contextChecked;
    /**
     * volatile plus the lock gives double-checked creation in componentManager. The first null
     * check skips locking once the manager exists, and the second stops two threads from both
     * creating it.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    // Lazily wraps the host context so that injection uses the fragment's component
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null while the fragment is unattached, unless the flag recorded at wrap time is
     * true; in that case it returns the cached wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The cast assumes this object is a CustomRunCreatorFragment.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(((CustomRunCreatorFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context that wraps the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment would be attached again with a different activity
        ContextWrapper wrapper = componentContext;
        // True when nothing has been wrapped yet or when the wrapper's activity is the one now
        // attaching; a different activity fails the check.
        boolean isGetApplicationClass = (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity);

        Preconditions.checkState(
                isGetApplicationClass,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }

}
