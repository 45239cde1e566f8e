/*
 * Supplies Hilt dependency injection for a fragment. A lazily created component manager provides
 * the generated component, and on attach that component, viewed as a PlanListener, is asked to
 * inject this fragment as a PlanFragment, at most once per instance. getContext and the layout
 * inflater hand out context wrappers tied to this fragment, and the default ViewModel factory is
 * routed through Hilt's fragment factory. Both onAttach overloads build the wrapper before
 * injecting, and the Activity overload refuses reattachment to a different activity.
 */
package plan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published by one thread in componentManager is seen fully built
     * by others that skip the lock.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private ContextWrapper contextWrapper;
    private boolean injected;
    private final Object lock;
    private boolean needsWrapper;

    public HiltFragmentBase() {
        this.injected = false;
        this.lock = new Object();
    }

    /**
     * Builds the wrapper once, from the base context present at that moment. needsWrapper records
     * whether the get-context fix is disabled, which getContext uses to keep handing out the
     * wrapper after the fragment loses its base context.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.lock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    /**
     * Subclasses may override this to supply another manager; componentManager calls it at most
     * once per instance.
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
        // While detached this returns null, unless needsWrapper is set, in which case the wrapper
        // is returned as in the attached case.
        if (super.getContext() == null && !this.needsWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag makes repeated onAttach calls inject only on the first one.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PlanListener) generatedComponent()).onPlanAttached((PlanFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a fragment-bound wrapper so that views it inflates see the
        // fragment's component rather than only the activity's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // A wrapper left by an earlier attach must resolve to the same activity as this one;
        // otherwise checkState fails with the given message before any new wrapper or injection.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
