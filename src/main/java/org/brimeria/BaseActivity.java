/*
 * Builds one ActivityComponentManager on first use and injects MainActivity's members from its
 * component once. Injection starts from a context-available listener that the constructor
 * registers, so it runs when the activity first gets its context. The same component backs the
 * default ViewModel factory.
 */
package org.brimeria;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import di.ActivityComponent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseActivity extends BaseNavigationActivity
    implements GeneratedComponentManagerHolder {
  private final Object lock = new Object();
  /**
   * volatile plus the lock gives double-checked creation: when several threads call
   * componentManager() first, createComponentManager still runs at most once.
   */
  private volatile ActivityComponentManager componentManager;

  BaseActivity() {
    registerContextListener();
  }

  /**
   * Injects the activity as soon as its context becomes available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            BaseActivity.this.inject();
          }
        });
  }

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

  /**
   * Called only from componentManager() while the lock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag makes later calls do nothing. The cast to MainActivity throws
   * ClassCastException when the runtime instance is any other subclass.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityComponent) generatedComponent()).inject((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}
