/*
 * Gives a Material bottom sheet dialog fragment Hilt member injection. On attach it wraps the host
 * context once, builds a FragmentComponentManager on first use, and has the generated component
 * inject this instance as a TrainingZonesFragment. getContext and onGetLayoutInflater hand out
 * Hilt context wrappers tied to this fragment, and the default ViewModel factory goes through
 * Hilt's fragment factory. Guard flags turn repeat attach and inject calls into no-ops.
 */
package training.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltBottomSheet extends BottomSheetDialogFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and reused after that; getContext returns this wrapper in place of
   * the raw host context.
   */
  private ContextWrapper baseContext;

  /**
   * Holds the FragmentGetContextFix flag read at first attach; when it is true, getContext keeps
   * returning the cached wrapper even after the host context is gone.
   */
  private boolean contextChecked;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so a second attach overload on the same instance does not inject
   * again.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // A wrapper cached from an earlier attach must resolve to the same activity, because a
    // fragment moved to a new activity would keep a wrapper around the old one.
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
      // Double-checked locking: the second check stops two threads that both saw null from
      // creating two managers.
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
      ((TrainingZonesFragmentComponent) generatedComponent())
          .inject(
              (TrainingZonesFragment) UnsafeCasts.unsafeCast(
                  this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater onto a Hilt wrapper gives views inflated for this sheet the
    // fragment-bound context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
