/*
 * Supplies the dependency-injection plumbing for PlanFragment. It lazily creates one
 * FragmentComponentManager. It wraps the host context with that manager, so getContext and the
 * layout inflater hand out the wrapped context. Each onAttach overload first lets the superclass
 * attach, then builds the wrapper, then injects the fragment's fields through the generated
 * PlanFragmentComponent.
 */
package app.training2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base class of {@link PlanFragment}.
 */
abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * The component manager, created lazily and cached.
   */
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;
  private boolean contextReady;
  private boolean injected = false;

  @Override
  public Context getContext() {
    // While detached, this returns null unless initContext earlier set contextReady to true from
    // the flag check; in that case the cached wrapper is still returned after detach.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, so ViewModels requested from this fragment can receive
    // injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the fields of {@link PlanFragment}, only once.
   */
  protected void inject() {
    // Both onAttach overloads call inject, so this flag keeps the fields from being injected
    // twice. It is set before the injection call, so an injection that throws is not retried.
    if (!injected) {
      injected = true;
        ((PlanFragmentComponent) generatedComponent()).injectPlanFragment((PlanFragment) UnsafeCasts.unsafeCast(this));
    }
  }


  /**
   * Retrieves or initializes the {@link FragmentComponentManager}.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes the instance built under componentLock
    // visible to other threads, and the second null check stops two threads from each creating a
    // manager.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Creates a new {@link FragmentComponentManager} instance.
   */
  protected FragmentComponentManager createComponentManager() {
    // Called at most once per fragment, from inside componentManager's lock.
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // The returned object is cast to PlanFragmentComponent in inject.
    return componentManager().generatedComponent();
  }

  private void initContext() {
    // The wrapper is built once from the first host context and kept afterwards;
    // onAttach(Activity) checks that later attaches use the same activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // The superclass attaches first so that super.getContext() is non-null when initContext wraps
    // it.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // clone the inflater with the Hilt wrapped context
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the wrapped context, so views inflated by this fragment get the
    // Hilt context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    // The activity is compared only when a wrapper already exists, that is on a repeated attach.
    super.onAttach(activity);
    // the fragment must not be attached again to a different activity
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper)
            == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
