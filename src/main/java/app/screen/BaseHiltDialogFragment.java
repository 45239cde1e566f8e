/*
 * Dialog counterpart of the Dagger Hilt fragment bases, extended by ScreenDialog. It lazily keeps
 * one FragmentComponentManager behind a double-checked lock. On attach it wraps the host context
 * once, then casts the component to ScreenDialogInjector and calls injectScreen with itself cast
 * to ScreenDialog, only once per instance. getContext and onGetLayoutInflater expose the wrapped
 * context, and view models use Hilt's fragment factory wrapped around the default one.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseHiltDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile, so a manager created inside the lock is fully visible to threads that skip the lock.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private ContextWrapper contextWrapper;

  /**
   * Remains false until initContext reads the FragmentGetContextFix flag; until then a null host
   * context makes getContext return null.
   */
  private boolean contextAvailable;

  private final Object componentLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initContext() {
    // Created once from the host context; calls from both onAttach overloads reuse the first
    // wrapper.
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
    // With no host context and no permission from the flag, null is returned instead of the cached
    // wrapper.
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
    // Both onAttach overloads call this, so the flag keeps injection to the first call.
    if (!injected) {
      injected = true;
      ((ScreenDialogInjector) generatedComponent())
          .injectScreen(UnsafeCasts.<ScreenDialog>unsafeCast(this));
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
    // Clones the inflater so layouts inflated for this dialog resolve against a wrapper of the
    // inflater's own context.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A second attach must target the activity behind the existing wrapper; otherwise this check
    // fails with the given message.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
