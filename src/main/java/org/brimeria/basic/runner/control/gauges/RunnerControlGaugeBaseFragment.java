package org.brimeria.basic.runner.control.gauges;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import shared.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt injection base for RunnerControlGaugesFragment. It supplies a wrapped context, a wrapped
 * inflater and a Hilt view model factory.
 */
abstract class RunnerControlGaugeBaseFragment extends Fragment
        implements GeneratedComponentManagerHolder {

  private ContextWrapper contextWrapper;

  private boolean contextReady;

  /**
   * Holds a reference to the {@code ComponentManager} so we only create one instance of it for the
   * lifetime of this {@code Fragment}.
   *
   * <p>This field uses the double-checked locking idiom and must be {@code volatile}. It should only
   * be accessed via {@link #componentManager()}.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * A lock used in {@link #componentManager()}. It should only be accessed via {@link
   * #componentManager()}.
   */
  private final Object componentLock = new Object();

  /** A flag to make sure we only inject once. It should only be accessed in {@link #inject()}. */
  private boolean injected = false;

  /** Creates the context wrapper once. */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed once, together with the wrapper. getContext() relies on it.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@code ComponentManager} to be used by this {@code Fragment}. Override this to
   * create a custom {@code ComponentManager}.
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
    // Returns null only while the fragment has no context and none was ever recorded. Otherwise
    // callers always get the wrapper, never the raw context.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework default factory instead of replacing it.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Inject the Fragment when the Fragment is attached to the parent Activity. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentComponent) generatedComponent())
          .injectFragment((RunnerControlGaugesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads end up here. The injected flag makes the second inject() call do
    // nothing.
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a context wrapped for this fragment, so views inflated by the
    // fragment can reach its component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the Fragment isn't reused by a different ContextWrapper.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The state check runs before the wrapper is made, so only a later attach to another activity
    // can fail it.
    ensureContextWrapper();
    inject();
  }
}
