/*
 * Base fragment that gives its subclass a component-aware context and injects its members once on
 * attach. getContext returns a wrapper created lazily by ensureContext around the platform
 * context. Layout inflaters are cloned onto a similar wrapper, so views inflated for the fragment
 * see the same component. The component manager is built once, under double-checked locking on a
 * volatile field. inject casts the component to UserPlanFragmentComponent and the fragment to
 * UserPlanFragment, so any other subclass would fail that cast.
 */
package app.userplan;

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
    private ContextWrapper contextWrapper;
    private boolean contextInitialized;

    private final Object lock = new Object();
    private volatile FragmentComponentManager manager;

    private boolean injected = false;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records the flag from FragmentGetContextFix. When it is true, getContext keeps
            // returning the wrapper even after the platform context has gone.
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    public final FragmentComponentManager componentManager() {
        // Checked once without the lock and again inside it, so two threads racing here still
        // create a single manager; volatile publishes the finished reference to other threads.
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = createComponentManager();
                }
            }
        }
        return manager;
    }
    /**
     * Subclasses may override this to supply a different manager; componentManager calls it at
     * most once per fragment.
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
        // Returns null once the fragment is detached, unless the context-fix flag recorded in
        // ensureContext says to keep returning the wrapper.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Guard flag, so injection happens once even when both onAttach overloads run.
        if (!this.injected) {
            this.injected = true;
            UserPlanFragmentComponent fragmentComponent = (UserPlanFragmentComponent) this.generatedComponent();
            fragmentComponent.inject((UserPlanFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapped context, so views inflated by the fragment resolve
        // against the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists from an earlier attach to a different activity,
        // which happens to a retained fragment.
        Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }
}
