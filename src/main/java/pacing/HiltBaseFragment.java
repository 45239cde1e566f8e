/*
 * Base for PaceZonesFragment that hooks it into Hilt dependency injection. It lazily builds one
 * FragmentComponentManager and wraps both the fragment context and the layout inflater so that
 * lookups go through the component. It also supplies the Hilt view-model factory and injects
 * fields on attach. Both onAttach overloads call initComponentManager and then inject, and the
 * injected flag turns every call after the first into a no-op.
 */
package pacing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  private boolean usesHiltContext;
  /**
   * Double-checked locking: volatile lets a thread that skips the lock still see a fully built
   * manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;


  /**
   * Builds the wrapper once, from the context current at that time; before attach
   * super.getContext() is null, so this must run only after attaching.
   */
  private void initComponentManager() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  public final FragmentComponentManager componentManager() {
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


  @Override
  public Context getContext() {
    // With no host context and the flag false it returns null, as a plain Fragment does; otherwise
    // it returns the wrapper cached from the first attach.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initComponentManager();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }


  /**
   * Both casts require the concrete fragment to be a PaceZonesFragment and the generated component
   * to implement PaceZonesComponent; otherwise a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      PaceZonesComponent component = (PaceZonesComponent) generatedComponent();

      PaceZonesFragment fragment = (PaceZonesFragment) UnsafeCasts.unsafeCast(this);

      component.inject(fragment);
    }
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    inject();
  }


  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the cloned inflater get the component-aware context rather than the
    // raw activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }


  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is cached from the first attach, so reattaching to a different activity would
    // leave it stale; this check throws IllegalStateException instead.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentManager();
    inject();
  }
}
