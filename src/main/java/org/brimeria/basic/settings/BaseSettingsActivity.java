/*
 * Readies the settings activity for Hilt field injection. The constructor registers a
 * context-available listener, and that listener calls inject. inject takes the component from a
 * lazily built ActivityComponentManager, casts it to SettingsActivityInjector and injects this
 * activity at most once. The default ViewModel factory is wrapped with Hilt's activity factory, so
 * ViewModels can draw on the same graph.
 */
package org.brimeria.basic.settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;

abstract class BaseSettingsActivity
  extends AppCompatActivity
  implements GeneratedComponentManagerHolder
{
  /**
   * Volatile so that the double-checked creation below publishes a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeated context callback does not inject twice.
   */
  private boolean injected = false;

  BaseSettingsActivity() {

    // Registered in the constructor so the listener exists before the activity first receives its
    // context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public GeneratedComponentManager<Object> componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this,
      super.getDefaultViewModelProviderFactory()
    );
  }

  protected void inject() {
    if (!injected) {
      injected = true;

      ((SettingsActivityInjector) generatedComponent())
        .injectSettingsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the locked re-check keeps concurrent first calls from creating two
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
}
