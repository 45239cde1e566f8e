/*
 * Base fragment that gives WorkoutDetailFragment its Hilt component and wrapped context. On
 * attach, it wraps the host context once and then injects the fragment once through the generated
 * component, which componentManager creates lazily under a lock. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views go through the
 * component. View models use a factory routed through Hilt.
 */
package app.workout.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base class for WorkoutDetailFragment.
 */
abstract class HiltFragmentBase extends Fragment
    implements GeneratedComponentManagerHolder {

  /**
   * Guards the one-time creation of componentManager; because the field is volatile, the unlocked
   * first check sees only a fully built instance.
   */
  private final Object componentLock = new Object();

  @Nullable
  private ContextWrapper componentContext;

  /**
   * Set from FragmentGetContextFix when the first wrapper is built; when true, getContext keeps
   * returning the wrapper even after the host context becomes null.
   */
  private boolean hasHiltContext;

  // The component manager is only created once
  private volatile FragmentComponentManager componentManager = null;

  /**
   * Both onAttach overloads call inject, and this flag limits injection to the first of those
   * calls.
   */
  private boolean injected = false;

  // Initializes the wrapped context, otherwise getContext will return null.
  private void ensureHiltComponentManager() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only alongside the first wrapper, from the host context at that moment.
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Creates the FragmentComponentManager lazily and only once.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two threads that both saw null from creating two
        // managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Returns the generated component for this instance. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach there is no context to wrap, unless hasHiltContext is set.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    // The wrapper is built once and never replaced, so every later call returns the same instance.
    ensureHiltComponentManager();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so view models requested with this fragment as owner go through
    // Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement WorkoutDetailInjector, or this cast throws during attach.
      WorkoutDetailInjector injector = (WorkoutDetailInjector) generatedComponent();
      // The unchecked cast holds only when the runtime class is WorkoutDetailFragment or a
      // subclass of it.
      WorkoutDetailFragment unsafeFragment = (WorkoutDetailFragment) UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeFragment);
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHiltComponentManager();
    inject();
  }

  /**
   * Returns a layout inflater whose context is wrapped by the component manager.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around its own context, so views inflated for this
    // fragment resolve through the component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Runs before ensureHiltComponentManager: a wrapper kept from an earlier attach must belong to
    // this same activity, because it is never rebuilt.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureHiltComponentManager();
    inject();
  }
}
