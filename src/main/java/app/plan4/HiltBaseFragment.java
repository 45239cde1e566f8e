/*
 * Connects a fragment to Dagger Hilt. On first use it creates one FragmentComponentManager. On
 * attach it casts that manager's component to PlanFragmentListener and passes itself to onAttach,
 * only once per instance. The host context is wrapped once, and that wrapper comes back from
 * getContext and also backs the layout inflater, so inflated views see it. The default view model
 * factory is wrapped by Hilt's fragment factory. Subclasses must let the onAttach overloads reach
 * this class, because context setup and injection both happen there.
 */
package app.plan4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile, so the double-checked lock in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private ContextWrapper contextWrapper;

  /**
   * Stays false until initContext reads the FragmentGetContextFix flag. getContext uses it to
   * decide whether the cached wrapper may still be returned after the host context is gone.
   */
  private boolean contextAvailable;

  private final Object componentLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initContext() {
    // Only the first call builds a wrapper. Later calls keep it, so both onAttach overloads can
    // call this and still share one wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach, contextAvailable is false, so a null host context yields null
    // instead of a wrapper around null.
    if (super.getContext() == null && !contextAvailable) {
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

  private boolean injected = false;

  protected void inject() {
    // Both onAttach overloads call inject, and this flag limits injection to one pass per
    // instance.
    if (!injected) {
      injected = true;
      ((PlanFragmentListener) generatedComponent())
          .onAttach(UnsafeCasts.unsafeCast(this));
    }
    
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The first attach has no wrapper yet and passes. A later attach to a different activity than
    // the one behind the existing wrapper fails here with the given message.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
