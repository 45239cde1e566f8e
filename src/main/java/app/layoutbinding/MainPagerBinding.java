/*
 * View binding for the main pager layout. It either inflates the layout or wraps an existing root,
 * looks up the app bar, toolbar, action button and ViewPager2 by ID, and keeps them with the
 * CoordinatorLayout root as public final fields. bind tries the IDs in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

//--------------------------------------------------------------------------------------
public final class MainPagerBinding implements ViewBinding {
   //------------------------------------------------------------------------------
   private final CoordinatorLayout rootView;
   //------------------------------------------------------------------------------
   public final AppBarLayout appBar;
   //------------------------------------------------------------------------------
   public final Button nextButton;
   //------------------------------------------------------------------------------
   public final ViewPager2 pager;
   //------------------------------------------------------------------------------
   public final MaterialToolbar toolbar;
   //------------------------------------------------------------------------------
   private MainPagerBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, Button button,
                            ViewPager2 viewPager, MaterialToolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBarLayout;
      // The view found under actionButton is stored as nextButton, and the one under viewPager as
      // pager. The app bar's ID is appBarLayout.
      this.nextButton = button;
      this.pager = viewPager;
      this.toolbar = toolbar;
   }
   //------------------------------------------------------------------------------
   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      // Returns the root given to bind, typed as CoordinatorLayout.
      return rootView;
   }
   //------------------------------------------------------------------------------
   @NonNull
   public static MainPagerBinding bind(@NonNull View rootView) {
      int id = ViewIds.appBarLayout;
      // Lookup order decides the reported ID: if both toolbar and viewPager are missing, the
      // message names toolbar.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ViewIds.toolbar;
         MaterialToolbar toolbarValue = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
         if (toolbarValue != null) {
            id = ViewIds.actionButton;
            Button actionButtonBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButtonBtn != null) {
               id = ViewIds.viewPager;
               ViewPager2 pg = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
               if (pg != null) {
                  // Constructor order differs from lookup order: the button and pager come before
                  // the toolbar in the argument list. The root cast throws ClassCastException if
                  // the layout root is not a CoordinatorLayout.
                  return new MainPagerBinding((CoordinatorLayout) rootView, appBar, actionButtonBtn, pg, toolbarValue);
               }
            }
         }
      }
      // Reached only after a lookup returned null. id still holds that lookup's ID, and
      // getResourceName gives its name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
   //------------------------------------------------------------------------------
   @NonNull
   public static MainPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the parent supplies layout parameters.
      View root = inflater.inflate(LayoutIds2.mainPager, parent, false);
      if (attachToParent) {
         // A non-null parent is required when attachToParent is true.
         parent.addView(root);
      }
      // Binding runs after attaching, so a missing view throws after the root has been added.
      return bind(root);
   }
   //------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
