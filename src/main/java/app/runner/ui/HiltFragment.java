/*
 * Hilt-style base fragment that builds a dependency component for the fragment and injects it on
 * attach. componentManager lazily creates one FragmentComponentManager under a lock, and
 * generatedComponent reads from it. onAttach creates a component-aware context wrapper once and
 * then calls inject, which casts the component to RunnerComponent and this to RunnerFragment.
 * getContext and onGetLayoutInflater hand out that component context.
 */
package app.runner.ui;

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

abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked first check in componentManager sees a fully published manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set on the first inject call and never cleared, so repeated attaches inject only once.
     */
    private boolean componentInjectionInProgress = false;
    private ContextWrapper contextWrapper;
    private boolean contextWrapperRequiresCheck;

    HiltFragment() {
    }

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded once, alongside the wrapper; getContext uses it to decide whether to keep
            // returning the wrapper after the fragment loses its context.
            this.contextWrapperRequiresCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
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
        // Before attach, or after detach with the flag false, this returns null like a plain
        // fragment; otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextWrapperRequiresCheck) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.componentInjectionInProgress) {
            this.componentInjectionInProgress = true;
            ((RunnerComponent) generatedComponent()).inject((RunnerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity fragmentActivity) {
        super.onAttach(fragmentActivity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameActivity;
        // A first attach has no wrapper and passes; a later attach must resolve to the same
        // activity, because the existing wrapper is kept and not rebuilt.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == fragmentActivity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a component wrapper so that views inflated through it get
        // the fragment's component context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
