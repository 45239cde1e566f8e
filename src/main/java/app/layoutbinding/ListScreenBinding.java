/*
 * View binding for the list-screen layout. It either inflates the layout or wraps an existing
 * root, finds the add button, header view and recycler view by ID, and keeps them with the
 * ConstraintLayout root as public final fields. bind checks the three IDs in that order and throws
 * a NullPointerException naming the first one that is missing.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.brimeria.core.shared.views.BasicDataHeaderView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

//--------------------------------------------------------------------------------------
public final class ListScreenBinding implements ViewBinding {
   //--------------------------------------------------------------------------------------
   private final ConstraintLayout rootView;
   //--------------------------------------------------------------------------------------
   public final FloatingActionButton addButton;
   //--------------------------------------------------------------------------------------
   public final BasicDataHeaderView headerView;
   //--------------------------------------------------------------------------------------
   public final RecyclerView recyclerView;
   //--------------------------------------------------------------------------------------
   private ListScreenBinding(ConstraintLayout rootView, FloatingActionButton addButton,
                             BasicDataHeaderView headerView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.addButton = addButton;
      this.headerView = headerView;
      // Holds the view found under the recyclerView ID, which bind calls listView.
      this.recyclerView = recyclerView;
   }
   //--------------------------------------------------------------------------------------
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the root given to bind, typed as ConstraintLayout.
      return rootView;
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static ListScreenBinding bind(@NonNull View rootView) {
      // Example: if addButton is present but headerView is absent, id holds the headerView ID when
      // the checks fall through, so the message names headerView.
      int id = ViewIds.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton != null) {
         id = ViewIds.headerView;
         BasicDataHeaderView headerView = (BasicDataHeaderView) ViewBindings.findChildViewById(rootView, id);
         if (headerView != null) {
            id = ViewIds.recyclerView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
               // Casting to ConstraintLayout throws ClassCastException if the layout root is
               // another type.
               return new ListScreenBinding((ConstraintLayout) rootView, addButton, headerView,
                 listView);
            }
         }
      }
      // getResourceName converts the numeric ID into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false lets the parent supply layout parameters while leaving attachment to the
      // step below.
      View root = inflater.inflate(LayoutIds2.listScreen, parent, false);
      if (attachToParent) {
         // A non-null parent is required when attachToParent is true.
         parent.addView(root);
      }
      // Binding runs after attaching, so a missing view throws after the root has already been
      // added.
      return bind(root);
   }
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
