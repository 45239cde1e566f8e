/*
 * Binds a NestedScrollView root to its header view, icon, title text and list item so callers can
 * use them directly. inflate builds LayoutIds.layoutDataHeaderScroll and passes it to bind. bind
 * resolves each child in a fixed order and only constructs the binding if all four are present;
 * otherwise it throws with the name of the first one that is missing.
 */
package app.ui.binding;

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

import app.res.LayoutIds;
import app.res.ViewIds;

import org.brimeria.core.shared.views.BasicDataHeaderView;
import org.brimeria.core.shared.views.BasicItemView;

public final class DataHeaderScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BasicDataHeaderView header;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final BasicItemView listItem;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only through bind, so every reference passed in has already been checked against null.
   */
  private DataHeaderScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull BasicDataHeaderView header, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull BasicItemView listItem) {
    this.rootView = rootView;
    this.header = header;
    this.iconView = iconView;
    this.titleText = titleText;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataHeaderScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached so that parent only provides layout parameters; attaching is a
    // separate addView step, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.layoutDataHeaderScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataHeaderScrollBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the view that was not
    // found. If the header is absent, for instance, the icon, title and list item are not searched
    // at all.
    missingId: {
      id = ViewIds.dataHeaderScrollHeader;
      BasicDataHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.dataHeaderScrollIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.dataHeaderScrollTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dataHeaderScrollListItem;
      BasicItemView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollView makes this cast throw ClassCastException.
      return new DataHeaderScrollBinding((NestedScrollView) rootView, header, iconView, titleText,
          listItem);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
