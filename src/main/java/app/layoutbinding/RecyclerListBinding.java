/*
 * Binds a ConstraintLayout-rooted layout that holds a single RecyclerView to a typed field.
 * inflate creates it from LayoutIds2.recyclerList and passes the root to bind, which throws with
 * the resource name if the list is missing.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class RecyclerListBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final RecyclerView list;

  private RecyclerListBinding(
      ConstraintLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }


  public static RecyclerListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.recyclerList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This root is cast to ConstraintLayout rather than a scroll view, and getRoot returns that
      // type.
      return new RecyclerListBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static RecyclerListBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it
    // directly.
    View root = inflater.inflate(LayoutIds2.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
