/*
 * Supplies Hilt field injection for TimePickerDialogFragment. On attach it wraps the host context
 * in a component-aware ContextWrapper and asks the fragment's component, used as an Injector, to
 * inject the subclass. The component manager is created lazily, once, and shared by
 * generatedComponent and inject. getContext and onGetLayoutInflater return wrapped contexts, and
 * the default ViewModel factory goes through Hilt's fragment factory.
 */
package org.brimeria.core.common.ui.dialogs.pickers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that injects {@link TimePickerDialogFragment} via Hilt.
 */
abstract class InjectableDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  // Lazily created component manager of this fragment
  private volatile FragmentComponentManager componentManagerInstance;
  // Lock guarding the creation of the component manager
  private final Object componentManagerLock = new Object();
  /**
   * Makes inject run once even though both onAttach overloads can run for a single attach.
   */
  private boolean injected = false;

  private ContextWrapper baseContext;
  /**
   * Set in initContext; until then it is false, so getContext returns null while the fragment has
   * no host.
   */
  private boolean disableGetContextFix;

  private void initContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from each creating one.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Hook for custom component manager.  Default is {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @Nullable
  public Context getContext() {
    // While detached, return null unless the flag disables this, in which case the wrapper from
    // the earlier attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Sets up the component context and injects this fragment.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects re-attaching to a different activity, because the cached wrapper and injected fields
    // belong to the first one.
    Preconditions.checkState(
        baseContext == null
            || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

  /**
   * Sets up the component context and injects this fragment.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Both casts must hold: the component must implement Injector and this object must be a
      // TimePickerDialogFragment, or a ClassCastException is thrown here.
      Injector injector = (Injector) generatedComponent();
      injector.inject((TimePickerDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
