/*
 * Base class that connects ShoesCreateFragment to a Hilt dependency graph. A
 * FragmentComponentManager is built lazily, once per fragment, and hands out the generated
 * component. inject casts that component to ShoesCreateFragmentComponent and passes the fragment
 * to it at most once; either onAttach overload can trigger it. ensureContext wraps the host
 * context once, getContext returns that wrapper, and layout inflaters are cloned onto a wrapper so
 * inflated views see the same graph. ViewModels from the default factory go through Hilt's
 * fragment factory, which falls back to the factory Fragment supplies.
 */
package app.shoes.create;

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

abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path, so volatile makes a manager published by one thread
     * fully visible to the others.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private ContextWrapper contextWrapper;
    /**
     * Set from the FragmentGetContextFix flag. When true, getContext keeps returning the wrapper
     * even once the fragment's own context is null.
     */
    private boolean hasHostContext;
    private final Object componentLock = new Object();
    /**
     * Guards inject so that the second onAttach overload, or a reattach, does not inject again.
     */
    private boolean injected = false;

    private void ensureContext() {
        // The wrapper is created on the first call and then kept; nothing here clears it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                // Second null test inside the lock: two threads that both saw null on the first
                // test still build only one manager.
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    /**
     * Overridable hook; componentManager calls it at most once per fragment.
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
        // Returns null while the fragment has no host context, unless an earlier ensureContext
        // found the fix disabled. In that case the cached wrapper is returned even after detach.
        if (super.getContext() == null && !this.hasHostContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The flag flips before the call, so if injection throws it is not retried.
            this.injected = true;
            ((ShoesCreateFragmentComponent) generatedComponent()).injectFragment((ShoesCreateFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) also calls the deprecated onAttach(Activity) when an activity
        // hosts the fragment, so injection may already have run there. In that case the injected
        // flag makes the call below a no-op.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning onto a wrapper of the inflater makes views inflated for this fragment resolve
        // their context to the Hilt wrapper, not the plain activity.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach with a different activity fails here, because the cached wrapper and the
        // injected fields belong to the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
