/*
 * Makes a ConstraintLayout injectable through Hilt's generated component. componentManager lazily
 * creates a ViewComponentManager, and generatedComponent delegates to it. The constructor calls
 * inject, which casts the component to PaceBarInjector and hands it this view as a PaceBarView, so
 * a subclass constructor body can already read injected fields. The injected flag makes later
 * inject calls do nothing.
 */
package app.pace;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectedConstraintLayout extends ConstraintLayout implements GeneratedComponentManagerHolder {

   //——— fields ———
   private ViewComponentManager componentManager;
   private boolean injected;

   //——— generated‐component plumbing ———
   @Override
   public final Object generatedComponent() {
     return componentManager().generatedComponent();
   }
   public final ViewComponentManager componentManager() {
     if (componentManager == null) {
       componentManager = createComponentManager();
     }
     return componentManager;
   }
   protected ViewComponentManager createComponentManager() {
     return new ViewComponentManager(this, false);
   }

   //——— constructors: always inject ———
   /** subclasses call this super—(ctx,attrs) constructor **/
   InjectedConstraintLayout(Context ctx, AttributeSet attrs) {
     super(ctx, attrs);
     inject();
   }


   //——— injection hook, runs once ———
   protected void inject() {
     if (!injected) {
       injected = true;
       PaceBarInjector injector = (PaceBarInjector) generatedComponent();
       injector.injectPaceBarView(
         (PaceBarView) UnsafeCasts.unsafeCast(this)
       );
     }
   }
 }
