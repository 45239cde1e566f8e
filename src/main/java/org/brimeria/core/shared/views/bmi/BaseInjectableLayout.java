package org.brimeria.core.shared.views.bmi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.bmi.BmiRenderer;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * A base layout class that handles Hilt dependency injection for its subclasses.
 *
 * <p>It injects the {@link BmiView} through the {@link BmiRenderer} component and
 * ensures that injection is performed only once per instance.
 */
abstract class BaseInjectableLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {
  // Lazily initialized Hilt component manager for this view
  private ViewComponentManager componentManager;

  // Flag to prevent multiple injection calls
  private boolean injected;

  /**
   * Constructor for layout inflation from XML.
   *
   * <p>Automatically triggers Hilt injection on creation.
   *
   * @param context the context for the view hierarchy
   * @param attrs   the attributes from XML
   */
  BaseInjectableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs before the subclass constructor body, so subclass fields are already injected when it
    // starts.
    inject();
  }

  /**
   * Returns the lazily-created Hilt {@link ViewComponentManager} for this view.
   *
   * @return the shared {@link ViewComponentManager} instance
   */
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Creates a new instance of {@link ViewComponentManager}.
   *
   * <p>Can be overridden to provide custom component management behavior.
   *
   * @return a new {@link ViewComponentManager}
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /**
   * Injects the dependencies of this {@link BmiView} through {@link BmiRenderer}.
   *
   * <p>The injection is performed only once per instance.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call during injection does nothing.
      injected = true;
      BmiRenderer rootComponent = ((BmiRenderer) generatedComponent());
      // The result is cast to BmiView, so this base serves only BmiView.
      rootComponent.injectBmiView((BmiView) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns the component associated with this view.
   *
   * @return the generated component
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
