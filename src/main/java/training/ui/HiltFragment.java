/*
 * Gives a plain androidx Fragment Hilt member injection. On attach it caches a context wrapper,
 * builds a FragmentComponentManager on first use, and has the generated SummarySheetComponent
 * inject this instance as a TrainingSummarySheet. getContext and the layout inflater both return
 * Hilt wrappers bound to this fragment, and ViewModels get Hilt's fragment factory. Flags keep
 * wrapping and injection to one run per instance.
 */
package training.ui;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once by attachBaseContext from the superclass context and then served by getContext.
   */
  private ContextWrapper baseContext;

  /**
   * When the flag read at first attach is true, getContext returns the cached wrapper even while
   * detached; when false it returns null then.
   */
  private boolean contextChecked;

  /**
   * Volatile, read without the lock on the fast path of componentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Injection runs at most once, even though onAttach can be entered through both overloads.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // Re-attaching is only accepted when the cached wrapper still resolves to the activity now
    // passed in.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachBaseContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachBaseContext();
    inject();
  }

  private void attachBaseContext() {
    // Only the first call wraps; later calls keep the original wrapper and flag.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    attachBaseContext();
    return baseContext;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The inner check under the lock makes sure only one manager is ever stored.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SummarySheetComponent) generatedComponent())
          .inject(
              (TrainingSummarySheet) UnsafeCasts.unsafeCast(
                  this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a Hilt wrapper around the inflater's context instead of the bare host
    // context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
