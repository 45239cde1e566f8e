package workout.splits;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for WorkoutSplitsFragment. It supplies the wrapped context, the component and a single
 * injection.
 */
abstract class BaseHiltFragment extends Fragment
    implements GeneratedComponentManagerHolder {

  // Whether getContext() should still build the wrapper when the base context is missing.
  private boolean contextReady;

  // Wrapper around the fragment's base context, created on first use.
  private ContextWrapper contextWrapper;

  /** Don't create a new instance at each call; returns the instance previously created. */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  // Guards against injecting the fragment more than once.
  private boolean injected = false;


  private void ensureContext() {
    // The wrapper is built only once. Later calls keep the first base context and the first
    // contextReady value.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  /**
   * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
   * and the lock makes sure only one manager is created.
   */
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

  /** Called once to create the component manager backing this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }


  @Nullable
  @Override
  public Context getContext() {
    // Before attach there is no base context, so this returns null unless FragmentGetContextFix said a
    // missing context may be wrapped.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }


  /**
   * The flag makes sure only the first call injects, even though both onAttach overloads call
   * this. The cast means only a WorkoutSplitsFragment can extend this class.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplitsFragmentInjector) generatedComponent()).injectFragment(((WorkoutSplitsFragment) UnsafeCasts.unsafeCast(this)));
    }
  }


  @CallSuper
  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Performs injection
    ensureContext();
    inject();
  }

  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped for this fragment's component instead of the bare
    // activity context.
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  @SuppressWarnings("MissingSuperCall")
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = this.contextWrapper;
    // A fragment that is attached again to a different activity fails here, because the wrapper
    // would still point at the old one.
    Preconditions.checkState(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper must exist before inject(), since injection reads the generated component.
    ensureContext();
    inject();
  }
}
