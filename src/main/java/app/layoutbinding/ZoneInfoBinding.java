/*
 * View binding for the zone info layout. It wraps a NestedScrollView root and finds the zone info
 * view, pace bar, zone icon and zone text by ID, in that order. The contentScroll field is the
 * same object as the root. bind throws a NullPointerException naming the first missing ID, and
 * inflate creates the layout from its resource, optionally adds it to the parent, and binds it.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brimeria.core.shared.views.pacebar.PaceBarStandardView;
import org.brimeria.plan.creator.zone.PlanCreatorZoneInfoView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

//--------------------------------------------------------------------------------------
public final class ZoneInfoBinding implements ViewBinding {
   //--------------------------------------------------------------------------------------
   private final NestedScrollView rootView;
   //--------------------------------------------------------------------------------------
   public final NestedScrollView contentScroll;
   //--------------------------------------------------------------------------------------
   public final PlanCreatorZoneInfoView zoneInfoView;
   //--------------------------------------------------------------------------------------
   public final PaceBarStandardView paceBar;
   //--------------------------------------------------------------------------------------
   public final ImageView zoneIcon;
   //--------------------------------------------------------------------------------------
   public final TextView zoneText;
   //--------------------------------------------------------------------------------------
   private ZoneInfoBinding(NestedScrollView rootView, PlanCreatorZoneInfoView zoneInfoView,
                           PaceBarStandardView paceBarView, ImageView zoneIcon, TextView zoneText,
                           NestedScrollView contentScroll) {
      this.rootView = rootView;
      this.zoneInfoView = zoneInfoView;
      // The view found under paceBarView is stored as paceBar.
      this.paceBar = paceBarView;
      this.zoneIcon = zoneIcon;
      this.zoneText = zoneText;
      // The same object as rootView, because bind passes the cast root for both.
      this.contentScroll = contentScroll;
   }
   //--------------------------------------------------------------------------------------
   @Override
   @NonNull
   public NestedScrollView getRoot() {
      // Returns the root given to bind, typed as NestedScrollView.
      return rootView;
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static ZoneInfoBinding bind(@NonNull View rootView) {
      int id = ViewIds.zoneInfoView;
      // findChildViewById searches below the root, so the root cannot itself be one of these
      // views.
      PlanCreatorZoneInfoView zoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (zoneInfo != null) {
         id = ViewIds.paceBarView;
         PaceBarStandardView paceBar = (PaceBarStandardView) ViewBindings.findChildViewById(rootView, id);
         if (paceBar != null) {
            id = ViewIds.zoneIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
               id = ViewIds.zoneText;
               // This is the last lookup; passing it means every required view was found.
               TextView textView = ViewBindings.findChildViewById(rootView, id);
               if (textView != null) {
                  // The cast throws ClassCastException if the root is not a NestedScrollView.
                  NestedScrollView scrollView = (NestedScrollView) rootView;
                  return new ZoneInfoBinding((NestedScrollView) rootView, zoneInfo,
                    paceBar, imageView, textView, scrollView);
               }
            }
         }
      }
      // id still holds the failed lookup's ID, and getResourceName turns it into a readable name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static ZoneInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the parent supplies layout parameters.
      View root = inflater.inflate(LayoutIds2.zoneInfo, parent, false);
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
