/*
 * Base fragment that connects WorkoutShareFragment to Hilt injection. A FragmentComponentManager
 * is created lazily once, and its component injects the fragment when it is first attached. The
 * context wrapper built from the host context is what getContext returns, and the layout inflater
 * is cloned onto a wrapper too, so lookups made through this fragment see the component's context.
 * Both onAttach overloads run the same setup; because AndroidX's onAttach(Context) can itself call
 * onAttach(Activity), the injected flag keeps injection to one call.
 */
package app.workout.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class HiltBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  // The lazily-created ComponentManager for this
  // Fragment.
  private volatile FragmentComponentManager
      manager;

  // Lock used to guard the ComponentManager
  // for this Fragment.
  private final Object lock = new Object();

  /**
   * Built once in initContext; onAttach(Activity) also uses it to check that the fragment is not
   * being attached to a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
   * the host context is gone.
   */
  private boolean contextReady;

  private boolean injected = false;

  /**
   * Does nothing once the wrapper exists, so later attach calls keep the first wrapper and flag
   * value.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager
      componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager is set, and the
    // second check inside the lock stops two threads from each creating a manager.
    if (manager == null) {
      synchronized (lock) {
        if (manager == null) {
          manager = createComponentManager();
        }
      }
    }
    return manager;
  }

  /** Creates the ComponentManager for this Fragment. */
  protected FragmentComponentManager
      createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Returns null while detached unless contextReady is set; otherwise the component context wrapper.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory
      getDefaultViewModelProviderFactory() {
    // Hands the framework's default factory to DefaultViewModelFactories as the delegate, so view
    // models for this fragment can be created through Hilt's factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Requires the component to implement ImageFragmentComponent and this instance to be a
   * WorkoutShareFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((app.workout.share.ImageFragmentComponent) generatedComponent())
          .injectFragment((app.workout.share.WorkoutShareFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Called when this Fragment is first attached to its <code>Context</code>.
   * {@link #onCreate(Bundle)} will be called after this.
   */
  @Override
  public void onAttach(Context context) {
    // Setup follows super.onAttach so that super.getContext() already returns the host context
    // initContext wraps.
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * Get the layout inflater, cloned with the component manager's context wrapper.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper here is built from the inflater, so views it inflates see the component's
    // context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Fails when a wrapper already exists and its activity differs from the one now attaching,
    // meaning one fragment instance is being reused across activities.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

    initContext();
    inject();
  }
}
