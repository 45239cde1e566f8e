/*
 * Binds the bottom sheet layout: five required children found by id, held with a LinearLayout
 * root. inflate builds the tree with the parent's layout params, adds it to parent only when
 * asked, and hands the new root to bind. bind returns a binding only when every child exists.
 * Otherwise it throws a NullPointerException that names the first absent id in lookup order.
 */
package app.workout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.imageview.ShapeableImageView;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brimeria.core.shared.views.BasicDataHeaderView;

/**
 * The child fields are public and final, so callers reach each view directly and cannot reassign
 * it. getRoot returns the root typed as LinearLayout.
 */
public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final BasicDataHeaderView header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull BasicDataHeaderView header,
      @NonNull RecyclerView list, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dragHandle = dragHandle;
    this.header = header;
    this.list = list;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new view rather than parent, which is what bind
    // needs. Attaching happens only through addView, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(LayoutIds.bottomSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, drag handle, list, title, avatar. break leaves id at the value just
    // tried, so if both list and avatar are missing, the message names bottomSheetList.
    missingId: {
      id = ViewResources.bottomSheetHeader;
      BasicDataHeaderView header = (BasicDataHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewResources.bottomSheetDragHandle;
      BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewResources.bottomSheetList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewResources.bottomSheetTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResources.bottomSheetAvatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. The cast needs
      // the root to be a LinearLayout.
      return new BottomSheetBinding((LinearLayout) rootView, avatar, dragHandle, header, list, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
