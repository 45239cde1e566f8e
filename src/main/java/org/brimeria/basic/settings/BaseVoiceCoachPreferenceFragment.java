/*
 * Readies the voice coach preference screen for Hilt field injection. The first attach wraps the
 * host context and triggers inject. inject casts the component of a lazily built
 * FragmentComponentManager to SettingsVoiceCoachInjector and injects this fragment at most once,
 * which fills the fields SettingsVoiceCoachFragment reads in onCreatePreferences. getContext, the
 * inflater and the ViewModel factory expose the same component.
 */
package org.brimeria.basic.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class BaseVoiceCoachPreferenceFragment
  extends PreferenceFragmentCompat
  implements GeneratedComponentManagerHolder
{
  /**
   * Built from the host context on the first attach and kept afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked read in getComponentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before calling the injector, so repeated attach callbacks inject only once.
   */
  private boolean injected = false;

  /**
   * Taken from the host context when the wrapper is created. When true, a detached fragment still
   * returns the wrapper.
   */
  private boolean disableGetContextFix;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    setUpComponentContext();

    inject();
  }

  private void setUpComponentContext() {
    if (componentContext == null) {
      // Reads super.getContext because this class's getContext calls back into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public GeneratedComponentManager<Object> componentManager() {
    return getComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null after detach instead of the stale wrapper, unless the flag turns that off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    setUpComponentContext();

    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory becomes the delegate of Hilt's fragment ViewModel factory.
    return DefaultViewModelFactories.getFragmentFactory(
      this,
      super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater sourceLayoutInflater = super.onGetLayoutInflater(bundle);

    // The cloned inflater's context wraps this fragment, so inflated views can reach its
    // component.
    return sourceLayoutInflater.cloneInContext(
      FragmentComponentManager.createContextWrapper(
        sourceLayoutInflater,
        this
      )
    );
  }

  /**
   * Throws ClassCastException unless the component implements SettingsVoiceCoachInjector and this
   * object is a SettingsVoiceCoachFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;

      ((SettingsVoiceCoachInjector) generatedComponent())
        .injectVoiceCoachFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the locked re-check keeps racing first calls from creating two
    // managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivityContext = componentContext;

    // Attaching again to a different activity fails, because the cached wrapper still refers to
    // the first.
    Preconditions.checkState(
      wrappedActivityContext == null
        || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained."
    );

    setUpComponentContext();

    inject();
  }
}
