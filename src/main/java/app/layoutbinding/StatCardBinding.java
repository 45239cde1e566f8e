/*
 * View binding for the stat card layout: a ConstraintLayout root with a label text, label icon,
 * value text and value icon, found by ID in that order and exposed as public final fields. inflate
 * creates the layout and binds it, while bind wraps an existing root. A missing ID throws a
 * NullPointerException naming it.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

//--------------------------------------------------------------------------------------
public final class StatCardBinding implements ViewBinding {
   //--------------------------------------------------------------------------------------
   private final ConstraintLayout rootView;
   //--------------------------------------------------------------------------------------
   public final ImageView labelIcon;
   //--------------------------------------------------------------------------------------
   public final ImageView valueIcon;
   //--------------------------------------------------------------------------------------
   public final TextView labelText;
   //--------------------------------------------------------------------------------------
   public final TextView valueText;
   //--------------------------------------------------------------------------------------
   private StatCardBinding(ConstraintLayout rootView, TextView labelText, ImageView labelIcon,
                           TextView valueText, ImageView valueIcon) {
      this.rootView = rootView;
      // Argument order is label text, label icon, value text, value icon, matching the lookups in
      // bind. Swapping two same-typed arguments would compile but mix up the views.
      this.labelText = labelText;
      this.labelIcon = labelIcon;
      this.valueText = valueText;
      this.valueIcon = valueIcon;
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
   public static StatCardBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so after a null result it names the view that was not
      // found.
      int id = ViewIds.labelText;
      // A view under this ID that is not a TextView makes the cast throw ClassCastException
      // instead of the missing-view error.
      TextView textView =(TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView != null) {
         id = ViewIds.labelIcon;
         ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (imageView != null) {
            id = ViewIds.valueText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
               id = ViewIds.valueIcon;
               ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
               if (imageView2 != null) {
                  // Casting the root throws ClassCastException if the layout root is not a
                  // ConstraintLayout.
                  return new StatCardBinding((ConstraintLayout) rootView, textView,
                    imageView, textView2, imageView2);
               }
            }
         }
      }
      // getResourceName converts the numeric ID into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static StatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the parent supplies layout parameters.
      View root = inflater.inflate(LayoutIds2.statCard, parent, false);
      if (attachToParent) {
         // A non-null parent is required when attachToParent is true.
         parent.addView(root);
      }
      // Binding runs after attaching, so a missing view throws after the root has been added.
      return bind(root);
   }
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
