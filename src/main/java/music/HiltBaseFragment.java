/*
 * Supplies the dependency-injection plumbing for MusicFragment. On attach it wraps the host
 * context, lazily creates a FragmentComponentManager and uses its generated component to inject
 * the fragment once. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and
 * inflated views see the fragment's component. The default ViewModel factory is routed through
 * Hilt's fragment factory. The subclass cast in inject means the concrete instance must be a
 * MusicFragment.
 */
package music;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper and never cleared in this class; onAttach(Activity)
     * compares its activity with the new one.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from FragmentGetContextFix only when the wrapper is built; until then it is false, so
     * getContext returns null while there is no host context.
     */
    private boolean disableGetContext;

    /**
     * Volatile so the unlocked read in componentManager sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object lock = new Object();

    /**
     * Set before the injection call so that, when both onAttach overloads run for one attachment,
     * injection still happens once.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        // Both onAttach overloads call this, so the null check turns the second call into a no-op.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the outer read is the fast path, and the re-check under the lock
     * keeps createComponentManager to at most one call when threads race.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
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
        // Unless the fix flag is disabled, a fragment with no host context reports null, as the
        // platform Fragment does.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so ViewModels requested through this fragment can be
        // built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MusicFragmentComponent) generatedComponent()).injectMusicFragment((MusicFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(
            Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning leaves the original inflater untouched and gives views inflated for this
        // fragment a context wrapped around it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(
            Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // checkState throws, because the cached wrapper would still point at the old one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        inject();
    }
}
