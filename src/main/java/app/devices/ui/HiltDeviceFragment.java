/*
 * Sets up Hilt injection for SettingsDevicesFragment. On attach it builds a context wrapper from
 * the host context, then injects the fragment's fields once through a component that is built
 * lazily. getContext, the layout inflater and the default ViewModel factory all go through Hilt,
 * so views and view models created later see the same component.
 */
package app.devices.ui;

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

/**
 * Base fragment that sets up Hilt injection for {@link SettingsDevicesFragment}.
 */
abstract class HiltDeviceFragment extends Fragment implements GeneratedComponentManagerHolder {
    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    // Context wrapper created on the first attach.
    private ContextWrapper contextWrapper;

    // When set, getContext() returns the wrapper even if the fragment itself has no context.
    private boolean contextReady;

    // Lazily created in componentManager().
    private volatile FragmentComponentManager componentManagerCache;

    // Set once the fields have been injected.
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // Both attach overloads may run for one attach; the null check in initContext and the
        // injected flag make the second pass do nothing.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only to the same activity as the wrapper's, because the
        // wrapper and the injected fields stay bound to the first host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContext();
        inject();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so a failing injection is not retried on the next
            // attach.
            injected = true;
            ((SettingsDevicesFragmentComponent) generatedComponent()).inject((SettingsDevicesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady is computed only when the first wrapper is built; when it is true,
            // getContext keeps returning the wrapper after the fragment has lost its host context.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested with ViewModelProvider(this), as
        // SettingsDevicesFragment does, can be built through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock keeps two threads from creating two managers.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }
}
