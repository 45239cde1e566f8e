/*
 * Supplies Hilt injection for HistoryFragment. A lazily built FragmentComponentManager yields the
 * component, and attaching wraps the host context and injects the fragment once. Both getContext
 * and the layout inflater hand out wrappers bound to this fragment. The default ViewModel factory
 * goes through Hilt's fragment factory, which wraps the superclass factory.
 */
package history.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base class for {@link HistoryFragment}: creates the fragment component, wraps the
 * fragment's context and injects the fragment when it is attached.
 */
abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built at most once by componentManager(). It is volatile so that the unlocked first null
     * check sees a fully published instance.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Wraps the attached host context. It is created on the first attach or the first getContext
     * call, then reused, and getContext returns it in place of the raw context.
     */
    private ContextWrapper componentContext;
    /**
     * Read once from the host context when the wrapper is created. When true, getContext keeps
     * returning the cached wrapper even after the fragment is detached.
     */
    private boolean disableGetContext;
    /**
     * Both onAttach overloads call inject(), so this flag keeps the members from being set more
     * than once.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the second null test under componentLock stops two threads that
        // both saw null from building two managers.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this Fragment once; called from {@link Fragment#onAttach}.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((HistoryFragmentComponent) (this.generatedComponent()))
                    .inject((HistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach the platform context is null. Null is returned unless the flag read at
        // wrapper creation says to keep serving the cached wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        // Builds the wrapper lazily if getContext is reached before onAttach.
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before injection. On a repeat attach, the null check and the
        // injected flag turn both calls into no-ops.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views inflated by this fragment get a context wrapper tied
        // to the fragment rather than the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper left over from an earlier attach must belong to the same activity. Otherwise
        // the state check throws.
        Preconditions.checkState(componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModelProvider lookups made with this fragment go through Hilt's fragment factory
        // first, with the superclass factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
