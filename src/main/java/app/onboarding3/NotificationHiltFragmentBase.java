/*
 * Gives the notification fragment its dependencies when it attaches. Each onAttach variant builds
 * a wrapped context around the host once, then calls inject. inject casts the component from the
 * lazily created FragmentComponentManager to NotificationFragmentComponent and hands this fragment
 * to injectNotificationFragment. The injected flag keeps that to once per instance. The same
 * wrapper is what getContext returns and what cloned layout inflaters use, and re-attaching to a
 * different activity fails the check in onAttach(Activity).
 */
package app.onboarding3;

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

abstract class NotificationHiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the lock-free first check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  protected void inject() {
    // Set before injecting, so any later attach of this instance skips injection.
    if (!injected) {
      injected = true;
      ((NotificationFragmentComponent) generatedComponent()).injectNotificationFragment((OnboardingNotificationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super, so super.getContext() is already non-null when the wrapper is first built.
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A null wrapper means first attach; otherwise the wrapper's activity must be this same
    // activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(
        FragmentComponentManager.createContextWrapper(result, this));
  }

  private boolean injected = false;

  // Wrapper around the fragment's base context, created once.
  private ContextWrapper componentContext;

  private boolean hasCustomContext;

  /**
   * @return The component manager of this fragment, created on first use.
   */
  public final FragmentComponentManager componentManager() {
    // The inner check under the lock stops two threads from both creating a manager.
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasCustomContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context this returns null, unless hasCustomContext was set true when the
    // wrapper was built.
    if(super.getContext() == null && !hasCustomContext) { return null; }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
