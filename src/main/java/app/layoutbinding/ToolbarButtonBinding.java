/*
 * Binds a CoordinatorLayout-rooted layout with an app bar, toolbar, action button and ViewPager2
 * to four typed fields. inflate creates the tree and delegates to bind, which checks the four
 * children in order and throws a NullPointerException naming the first missing one, so a returned
 * binding has no null field.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class ToolbarButtonBinding implements ViewBinding {

  private final CoordinatorLayout rootView;


  public final AppBarLayout appBar;

  public final MaterialToolbar toolbar;

  public final Button actionButton;

  public final ViewPager2 pager;

  private ToolbarButtonBinding(
      CoordinatorLayout rootView, AppBarLayout appBar, MaterialToolbar toolbar, Button actionButton,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.pager = pager;
  }


  public static ToolbarButtonBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.toolbarButtonAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonToolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to the plain Button class, so any Button subclass under this id passes, while a view
      // of another type throws ClassCastException.
      id = ViewIds.toolbarButtonAction;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonPager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, and the root cast to CoordinatorLayout happens
      // last.
      return new ToolbarButtonBinding((CoordinatorLayout) rootView, appBar, toolbar, actionButton,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static ToolbarButtonBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root for bind because attachment is skipped here. When
    // attachToParent is true, the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds2.toolbarButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
