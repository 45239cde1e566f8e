/*
 * Base fragment that links a PlanDetailsFragment to its Hilt component. On attach it builds a
 * context wrapper bound to the fragment's component. It then injects the fields once, through the
 * FragmentInjector taken from the lazily created component manager. getContext and
 * onGetLayoutInflater return wrapped contexts, so lookups made through them reach the same
 * component. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.plan.ui;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper baseContext;
  private boolean hasEarlyContext;
  /**
   * The volatile field and the lock below give double-checked creation: concurrent callers build
   * at most one manager, and none of them sees a partly set field.
   */
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * @return the component manager for this fragment, created on first use.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }
  private void initBaseContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      // Records whether the framework's getContext fix is off; when it is off, getContext keeps
      // returning the wrapper even after the host context is gone.
      hasEarlyContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Nullable
  @Override
  public Context getContext() {
    // With no host context and the fix on, there is nothing to wrap, so null is returned, as the
    // base Fragment would return.
    if (super.getContext() == null && !hasEarlyContext) {
      return null;
    }
    initBaseContext();
    return baseContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }
  
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so if both onAttach overloads run for one attach, the
      // fields are still assigned only once.
      injected = true;
      // The cast of this to PlanDetailsFragment below means any other subclass fails here.
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      injector.injectFragment((PlanDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initBaseContext();
    inject();
  }
  
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapped for this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }
@SuppressWarnings("deprecation")
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = baseContext;
    // A second attach to a different activity is rejected, because the cached wrapper still points
    // at the first activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initBaseContext();
    inject();
  }
}
