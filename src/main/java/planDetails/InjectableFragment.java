/*
 * Base fragment that sets up a dependency-injection component and injects PlanDetailsFragment
 * fields when attached. Both onAttach overloads wrap the host context once and inject once; flags
 * make repeat calls do nothing. The component manager is built lazily under double-checked
 * locking. getContext, the layout inflater and the default ViewModel factory all expose the
 * wrapped context or the component. Subclasses other than PlanDetailsFragment fail the cast in
 * inject().
 */
package planDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    private ContextWrapper baseContext;
    private boolean hiltContextAvailable;
    private final Object lock = new Object();
    /**
     * Volatile so that the unlocked first read in componentManager() sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    /**
     * The flag makes injection happen once even though both onAttach overloads call it. The cast
     * means the component must implement PlanDetailsComponent.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((PlanDetailsComponent) generatedComponent()).injectInto(
                    (PlanDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextInitialized();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        // Reattaching to a different activity after the wrapper exists fails this check with
        // IllegalStateException.
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        Preconditions.checkState(baseContext == null ||
                        FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextInitialized();
        inject();
    }

    /**
     * Creates the wrapper only on first use. Later attaches keep the first wrapper, which is why
     * onAttach(Activity) checks that the activity matches.
     */
    private void ensureContextInitialized() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /** Creates the component manager. This method can be overridden if necessary. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and the flag is false; otherwise it hands out the
        // wrapper, creating it if needed.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        ensureContextInitialized();
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes views inflated by this fragment see the component-aware
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

}
