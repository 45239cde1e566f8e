/*
 * Binds the map_progress layout, a ConstraintLayout root with seventeen required children: text
 * views, images, a MapView, a circular progress indicator, two guidelines and two Space views.
 * inflate builds the tree without attaching it, adds it to the parent only when attachToParent is
 * true, and then calls bind. bind resolves each child by id in a fixed order. The first missing
 * one stops the lookups and is named in a NullPointerException, so a binding exists only when
 * every child was found. Apart from finding the views, the binding does nothing with them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MapProgressBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout; it is not one of the
   * seventeen looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelView;

  /**
   * A MapView needs its host to forward lifecycle calls to it; this binding makes none of them and
   * only hands the view over as found.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView middleView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView topView;

  @NonNull
  public final TextView valueEndView;

  @NonNull
  public final TextView valueStartView;

  /**
   * The parameters follow bind's lookup order, which differs from the field declaration order.
   * Parameters of the same type, such as valueEndView and valueStartView or the two Space views,
   * can be swapped without a compile error, so the call in bind must keep this exact order.
   */
  private MapProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionView,
      @NonNull ImageView avatarImage, @NonNull TextView footerView, @NonNull TextView labelView,
      @NonNull TextView middleView, @NonNull TextView titleView, @NonNull TextView topView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull ImageView imageView,
      @NonNull MapView mapView, @NonNull TextView valueEndView, @NonNull TextView valueStartView,
      @NonNull TextView detailView, @NonNull Space spaceEnd, @NonNull Space spaceStart) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.captionView = captionView;
    this.detailView = detailView;
    this.endGuideline = endGuideline;
    this.footerView = footerView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.mapView = mapView;
    this.middleView = middleView;
    this.progressIndicator = progressIndicator;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
    this.startGuideline = startGuideline;
    this.titleView = titleView;
    this.topView = topView;
    this.valueEndView = valueEndView;
    this.valueStartView = valueStartView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; with attachToParent true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(LayoutIds.map_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each step stores the id it is about to search for before the lookup, so leaving the block
    // through break carries the failing id to the error code. For example, if only map_view is
    // absent, eleven lookups succeed and the twelfth, map_view, is the name in the message.
    missingId: {
      id = ViewIds.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewIds.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewIds.middle_view;
      TextView middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = ViewIds.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The guidelines and spaces draw nothing, yet they are required here just like the visible
      // views; removing one from the layout makes bind throw.
      id = ViewIds.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.value_end_view;
      TextView valueEndView = ViewBindings.findChildViewById(rootView, id);
      if (valueEndView == null) {
        break missingId;
      }

      id = ViewIds.value_start_view;
      TextView valueStartView = ViewBindings.findChildViewById(rootView, id);
      if (valueStartView == null) {
        break missingId;
      }

      id = ViewIds.detail_view;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = ViewIds.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = ViewIds.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout is detected only after
      // all seventeen lookups succeed, as a ClassCastException.
      return new MapProgressBinding((ConstraintLayout) rootView, captionView, avatarImage,
          footerView, labelView, middleView, titleView, topView, endGuideline, startGuideline,
          progressIndicator, imageView, mapView, valueEndView, valueStartView, detailView,
          spaceEnd, spaceStart);
    }
    // Converts the failing numeric id to its resource name for the message; getResourceName itself
    // throws Resources.NotFoundException for an id the view's resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
