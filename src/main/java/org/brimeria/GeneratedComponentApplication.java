/*
 * Owns one ApplicationComponentManager whose supplier builds the application component, bound to
 * this application through ApplicationContextModule. onCreate injects BrimeRiaApplication's
 * members before the platform onCreate runs. The cast in inject assumes the subclass is
 * BrimeRiaApplication.
 */
package org.brimeria;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import di.ApplicationComponent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class GeneratedComponentApplication extends Application implements
    GeneratedComponentManagerHolder {
  /**
   * The supplier runs only when the component is first requested. ApplicationComponentManager then
   * keeps and reuses that component.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return ApplicationComponentBuilder.builder()
              .applicationModule(new ApplicationContextModule(GeneratedComponentApplication.this))
              .build();
        }
      });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The injected flag makes a second inject call do nothing.
    if (!injected) {
      injected = true;
      ((ApplicationComponent) generatedComponent()).inject((BrimeRiaApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes first, so injected fields such as workerFactory are already set when
    // super.onCreate and any code after it run.
    inject();
    super.onCreate();
  }
}
