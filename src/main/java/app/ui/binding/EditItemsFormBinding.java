/*
 * Binds a form made of four edit items, a checkbox item, four dividers, a section title and a
 * footer text. Unlike the other bindings here, inflate always adds the layout into the given
 * parent and then binds against that parent. The parent itself therefore becomes the root, stored
 * as a plain View with no cast. bind resolves the eleven children in a fixed order and throws on
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import app.res.LayoutIds;
import app.res.ViewIds;

import org.brimeria.core.shared.views.editItems.EditItemCheckboxView;
import org.brimeria.core.shared.views.editItems.EditItemView;

public final class EditItemsFormBinding implements ViewBinding {
  /**
   * Typed only as View because, on the inflate path, this is the caller's parent and not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditItemCheckboxView checkboxItem;

  @NonNull
  public final MaterialDivider firstDivider;

  @NonNull
  public final EditItemView firstEditItem;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final EditItemView fourthEditItem;

  @NonNull
  public final MaterialDivider fourthDivider;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final EditItemView secondEditItem;

  @NonNull
  public final MaterialDivider secondDivider;

  @NonNull
  public final MaterialDivider thirdDivider;

  @NonNull
  public final EditItemView thirdEditItem;

  /**
   * Only bind calls this, after all eleven lookups have succeeded. The parameters follow the
   * lookup order, which interleaves the items and dividers differently from the field order.
   */
  private EditItemsFormBinding(@NonNull View rootView,
      @NonNull EditItemCheckboxView checkboxItem, @NonNull EditItemView firstEditItem,
      @NonNull TextView sectionTitle, @NonNull EditItemView secondEditItem,
      @NonNull MaterialDivider firstDivider, @NonNull MaterialDivider secondDivider,
      @NonNull MaterialDivider thirdDivider, @NonNull MaterialDivider fourthDivider,
      @NonNull EditItemView thirdEditItem, @NonNull TextView footerText,
      @NonNull EditItemView fourthEditItem) {
    this.rootView = rootView;
    this.checkboxItem = checkboxItem;
    this.firstEditItem = firstEditItem;
    this.sectionTitle = sectionTitle;
    this.secondEditItem = secondEditItem;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.thirdEditItem = thirdEditItem;
    this.footerText = footerText;
    this.fourthEditItem = fourthEditItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemsFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives an immediate NullPointerException naming the argument, since a
    // parent is required both to receive the inflated views and to serve as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no
    // attachToParent choice here, and no separate addView step.
    inflater.inflate(LayoutIds.layoutEditItemsForm, parent);
    // bind receives the parent rather than a freshly inflated root, so the lookups search the
    // parent's descendants, and getRoot later returns that parent.
    return bind(parent);
  }

  @NonNull
  public static EditItemsFormBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its id for the error message.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. For example,
    // if the checkbox and first item are found but the section title is not, the message names
    // editItemsFormSectionTitle and the later lookups are skipped.
    missingId: {
      id = ViewIds.editItemsFormCheckbox;
      EditItemCheckboxView checkboxItem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItem == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormFirstItem;
      EditItemView firstEditItem = ViewBindings.findChildViewById(rootView, id);
      if (firstEditItem == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormSectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormSecondItem;
      EditItemView secondEditItem = ViewBindings.findChildViewById(rootView, id);
      if (secondEditItem == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormFirstDivider;
      MaterialDivider firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormSecondDivider;
      MaterialDivider secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormThirdDivider;
      MaterialDivider thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormFourthDivider;
      MaterialDivider fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormThirdItem;
      EditItemView thirdEditItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditItem == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.editItemsFormFourthItem;
      EditItemView fourthEditItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditItem == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind accepts any View as long as all eleven children
      // are found beneath it.
      return new EditItemsFormBinding(rootView, checkboxItem, firstEditItem, sectionTitle,
          secondEditItem, firstDivider, secondDivider, thirdDivider, fourthDivider, thirdEditItem,
          footerText, fourthEditItem);
    }
    // The missing id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
