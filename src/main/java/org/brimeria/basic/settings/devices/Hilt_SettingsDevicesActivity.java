/*
 * Builds a dependency component lazily and injects members into SettingsDevicesActivity as soon as
 * a context is available. The constructor registers a context listener, and when it fires inject()
 * asks componentManager() for the component, which is created once under a double-checked lock. It
 * then passes the activity to the component's injector method. The default ViewModel factory is
 * wrapped so that the component can also supply ViewModels.
 */
package org.brimeria.basic.settings.devices;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import devicesettings.SettingsDevicesActivityGeneratedInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

abstract class Hilt_SettingsDevicesActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager written inside the lock is seen fully built by threads that read it
   * outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that a second context-available event does not inject the fields again.
   */
  private boolean injected = false;

  Hilt_SettingsDevicesActivity() {
    super();
    registerContextListener();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager instance; called from within the double-checked lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Members are injected as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // ComponentActivity dispatches this inside onCreate before the subclass body runs, so
        // injected fields are already set when super.onCreate returns.
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsDevicesActivityGeneratedInjector) generatedComponent())
          .injectSettingsDevicesActivity((SettingsDevicesActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
