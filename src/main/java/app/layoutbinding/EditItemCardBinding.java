/*
 * Binds the edit-item card layout, which has a NestedScrollView root, to typed references for its
 * six required child views. inflate builds the view tree and passes its root to bind, and bind can
 * also be called on a root built elsewhere. bind looks the children up in a fixed order and throws
 * on the first one that is absent, so a returned instance never holds a null view.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.brimeria.core.shared.views.BasicItemView;
import org.brimeria.core.shared.views.DaysChipsView;
import org.brimeria.core.shared.views.editItems.EditItemView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class EditItemCardBinding implements ViewBinding {

  private final NestedScrollView rootView;


  public final BasicItemView item;

  public final MaterialCardView card;

  public final DaysChipsView daysChips;

  public final TextView titleText;

  public final TextView subtitleText;

  public final EditItemView editItem;

  private EditItemCardBinding(
      NestedScrollView rootView, BasicItemView item, MaterialCardView card, DaysChipsView daysChips,
      TextView titleText, TextView subtitleText, EditItemView editItem) {
    this.rootView = rootView;
    this.item = item;
    this.card = card;
    this.daysChips = daysChips;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.editItem = editItem;
  }


  public static EditItemCardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a break leaves id naming the first missing
      // view. For example, if item and card are found but the days chips are not, id ends as
      // ViewIds.editCardDaysChips and the error names that resource.
      id = ViewIds.editCardItem;
      BasicItemView item = (BasicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.editCardCard;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.editCardDaysChips;
      DaysChipsView daysChips = (DaysChipsView) ViewBindings.findChildViewById(rootView, id);
      if (daysChips == null) {
        break missingId;
      }

      id = ViewIds.editCardTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.editCardSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.editCardEditItem;
      EditItemView editItem = (EditItemView) ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a NestedScrollView
      // raises ClassCastException here instead of the missing-view error.
      return new EditItemCardBinding((NestedScrollView) rootView, item, card, daysChips, titleText,
          subtitleText, editItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static EditItemCardBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs. Attaching is done separately
    // below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds2.editItemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
