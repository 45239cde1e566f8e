package org.brimeria;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import contextlistener.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import di.ActivityComponent;

import injection.ComponentDelegate;
import injection.GeneratedComponent;

import viewmodelfactory.HiltViewModelFactories;

abstract class GeneratedComponentActivity extends BaseNavigationActivity
    implements GeneratedComponent {
  private final Object lock = new Object();
  private volatile ActivityComponentManager componentManager;

  GeneratedComponentActivity() {
    // Registering in the constructor makes injection run as soon as a context exists, before the
    // fields are used during creation.
    registerContextListener();
  }

  /**
   * Injects the activity as soon as its context becomes available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new ContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            GeneratedComponentActivity.this.inject();
          }
        });
  }

  /**
   * Double-checked locking: the volatile field plus the lock create exactly one manager, even if
   * several threads ask at once.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Hilt view models are created through this factory, which falls back to the superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Guarded so a second context callback does not inject again. The cast requires the concrete
   * activity to be MainActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityComponent) generatedComponent()).inject((MainActivity) ComponentDelegate.cast(this));
    }
  }

  private boolean injected = false;
}
