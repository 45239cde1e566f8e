/*
 * Supplies dependency injection for WorkoutFragment. It lazily builds one FragmentComponentManager
 * and wraps the host context so lookups go through that component. When the fragment attaches, it
 * injects members once. onAttach builds the context wrapper before inject() runs. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so views see the fragment's component. The
 * default ViewModel factory is replaced by one from DefaultViewModelFactories, which wraps the
 * superclass factory.
 */
package app.workout;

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

abstract class BaseInjectedFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by initContext and kept while attached; onAttach(Activity) uses it to reject a
   * later attach to a different activity.
   */
  private ContextWrapper contextWrapper;
  /**
   * When true, getContext returns the wrapper even after super.getContext() has gone null.
   */
  private boolean hasHostContext;
  /**
   * volatile so the double-checked locking in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager manager;
  private final Object lock = new Object();
  /**
   * Both onAttach overloads call inject(), so this flag keeps member injection to a single run.
   */
  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (manager == null) {
      synchronized (lock) {
        if (manager == null) {
          manager = createComponentManager();
        }
      }
    }
    return manager;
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
    if (super.getContext() == null && !hasHostContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so an injection that throws is not retried on
      // the next attach.
      injected = true;
      ((WorkoutFragmentComponent) generatedComponent()).inject((WorkoutFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapping this inflater, so they resolve against the fragment's
    // component rather than only the activity's.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach (no wrapper yet) or when the wrapper still points at the same
    // activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
