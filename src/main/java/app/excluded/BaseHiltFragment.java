/*
 * Wires Hilt injection into ProfileBestsExcludedFragment. On attach, the fragment wraps its host
 * context and then asks the generated component, cast to Injector, to inject it once. The
 * component manager is created lazily under a lock and is shared by generatedComponent and inject.
 * getContext and onGetLayoutInflater hand out context wrappers built by FragmentComponentManager,
 * so callers and inflated views see a context tied to the fragment's component. The default
 * ViewModel factory is wrapped by Hilt's fragment factory.
 */
package app.excluded;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built once by initContext from the fragment's own context. Nothing here clears it, so
     * onAttach(Activity) can compare it with a newly attaching activity.
     */
    private ContextWrapper injectedContext;
    /**
     * Read from FragmentGetContextFix. When true, getContext goes on to initContext and returns
     * the wrapper even while the base context is null.
     */
    private boolean contextChecked;

    /**
     * volatile so the unlocked first check in componentManager sees a fully built instance
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Only the first call creates the wrapper and reads the flag; later calls keep both as they
     * are.
     */
    private void initContext() {
        if (injectedContext == null) {
            injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the component manager for this.
     */
    public final FragmentComponentManager componentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from creating two managers.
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
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        // Overridable hook that componentManager calls at most once per fragment, inside the lock.
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when the base context is null and the flag is false; otherwise it
        // returns the wrapper, building it on first use.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initContext();
            return injectedContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call inject, so this flag turns every call after the first into
        // a no-op.
        if (!injected) {
            injected = true;
            Injector injector = (Injector) generatedComponent();
            // The cast requires that this base is extended only by ProfileBestsExcludedFragment;
            // any other subclass fails here with ClassCastException.
            ProfileBestsExcludedFragment fragment = (ProfileBestsExcludedFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(fragment);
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
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);

        // The base inflater is cloned with a wrapper around it, so views it inflates get a context
        // linked to this fragment's component.
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    /**
     * Checks that the fragment is not attached again to a different activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper exists from an earlier attach, the activity found from it must be the one
        // now attaching; a different activity fails the check with the message below.
        Preconditions.checkState(
                injectedContext == null
                        || FragmentComponentManager.findActivity(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
