/*
 * Binds a CoordinatorLayout-rooted screen to six typed fields: an app bar, a collapsing toolbar, a
 * toolbar, tabs, an extended floating action button and a ViewPager2. inflate builds the tree and
 * passes its root to bind, which finds each child in turn and throws with the resource name of the
 * first absent one. As a result, every field of a returned binding is non-null.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class TabbedPagerBinding implements ViewBinding {

  /**
   * Typed as CoordinatorLayout so getRoot can return it without a cast, since bind performs the
   * cast once.
   */
  private final CoordinatorLayout rootView;


  public final AppBarLayout appBar;

  public final ExtendedFloatingActionButton fab;

  public final TabLayout tabs;

  public final MaterialToolbar toolbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ViewPager2 pager;

  private TabbedPagerBinding(
      CoordinatorLayout rootView, AppBarLayout appBar, ExtendedFloatingActionButton fab,
      TabLayout tabs, MaterialToolbar toolbar, CollapsingToolbarLayout collapsingToolbar,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fab = fab;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.pager = pager;
  }


  public static TabbedPagerBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Views are resolved from the app bar first to the pager last. If the toolbar and the pager
      // are both absent, only ViewIds.tabbedToolbar appears in the error.
      id = ViewIds.tabbedAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.tabbedFab;
      ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.tabbedTabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.tabbedToolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tabbedCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.tabbedPager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast comes after every child check, so a wrong root type surfaces as
      // ClassCastException only when all six children exist.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, appBar, fab, tabs, toolbar,
          collapsingToolbar, pager);
    }
    // The lookup id is resolved back to its resource name here so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static TabbedPagerBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the CoordinatorLayout root itself, while parent
    // still provides the layout params.
    View root = inflater.inflate(LayoutIds2.tabbedPager, parent, false);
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
