/*
 * Wires a dialog fragment into Hilt dependency injection. On attach it wraps the host context with
 * FragmentComponentManager, then injects fields through the component supplied by a lazily created
 * component manager. The wrapped context is what getContext returns and what layout inflation
 * uses, and the default ViewModel factory is replaced by Hilt's fragment factory. Injection runs
 * at most once per instance, and attaching again to a different activity fails.
 */
package app.bmi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseHiltDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once, from the first attach context, and reused by every later attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set from the Hilt flag when the wrapper is built; while true, getContext keeps returning the
   * wrapper after the base context has become null.
   */
  private boolean contextInitialized;

  /**
   * Volatile so that the unlocked null check in componentManager sees an instance fully published
   * by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Get the {@link FragmentComponentManager} of this fragment, created once on first use.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Runs at most once per instance, under the lock, even when several threads ask at the
          // same time.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link FragmentComponentManager} for this fragment. This can be overridden by
   * subclasses to customize how the component manager is created.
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
    // Returns null only when there is no base context and the flag is false, which includes the
    // case where the wrapper was never built.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory with Hilt's fragment factory so ViewModels requested through this
    // fragment can receive injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Inject fields into this Fragment.
   */
  protected void inject() {
    // Both attach overloads can run during one attach, so the flag limits injection to one call.
    // It is set before the call, so a failed injection is not retried. The casts require the
    // component to implement BodyMassIndexDialogComponent and this instance to be a
    // BodyMassIndexDialog.
    if (!injected) {
      injected = true;
      ((BodyMassIndexDialogComponent) generatedComponent()).injectInto((BodyMassIndexDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Ensures the wrapper exists even if the Activity overload did not run, then injects.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a context wrapped for this fragment, so layouts inflated through it
    // get a context tied to this fragment's component manager.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * The fragment must not be attached again to an activity other than the one it was wrapped for.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is null only on the first attach. On a reattach, its activity must be the one
    // passed here, or checkState fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
