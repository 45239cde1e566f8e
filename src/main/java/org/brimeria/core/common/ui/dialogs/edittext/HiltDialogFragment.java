package org.brimeria.core.common.ui.dialogs.edittext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that supplies the Hilt component and a wrapped context for the dialog fragment.
 */
abstract class HiltDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {

  /**
   * volatile plus the lock in componentManager() ensures the manager is created once and is
   * visible to all threads.
   */
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentManagerLock = new Object();
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;
  private boolean injected = false;

  private void initContext() {
    // The wrapper is created only once per instance; later calls reuse it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the {@link FragmentComponentManager} which stores the references to the generated
   * component and the fragment.
   */
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /** Creates the component manager. This can be overridden to return a different manager. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the wrapped context, or null when there is no parent context and no Hilt context. */
  @Override
  public Context getContext() {
    // Before attach, this returns null unless a Hilt context has already been seen, the same way
    // Fragment.getContext reports no context.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  /**
   * Manually injects the Fragment if it hasn't been injected already. This is safe to call multiple
   * times.
   */
  protected void inject() {
    // The flag is set before injecting. Both onAttach overloads call this method, and the flag
    // limits injection to once.
    if (!injected) {
      injected = true;
      ((EditTextDialogFragmentInjector) generatedComponent())
          .inject((EditTextDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context must be set up before injection, because injection goes through the component.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater into the context provided by the component manager.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that views inflated here get the component's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails when the fragment is attached again to a different activity, for example after being
    // retained.
    Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                    + " retained.");
    initContext();
    inject();
  }
}
