/*
 * Binds the item detail layout to eleven typed fields under a NestedScrollView root: a header,
 * four text views, two item views, three dividers and an avatar. inflate creates the tree from
 * LayoutIds2.itemDetail and forwards its root to bind, which resolves the children one by one in a
 * fixed order. The first child that cannot be found stops binding with a NullPointerException
 * naming it, so no field of a returned instance is null.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import org.brimeria.core.shared.views.BasicDataHeaderView;
import org.brimeria.core.shared.views.BasicItemView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class ItemDetailBinding implements ViewBinding {

  /**
   * Held privately and returned by getRoot. It is the same view object that was given to bind,
   * typed as NestedScrollView once the cast in bind succeeds.
   */
  private final NestedScrollView rootView;


  public final BasicDataHeaderView header;

  public final TextView summaryText;

  public final BasicItemView firstItem;

  public final TextView detailText;

  public final TextView noteText;

  public final MaterialDivider divider1;

  public final MaterialDivider divider2;

  public final MaterialDivider divider3;

  public final ShapeableImageView avatar;

  public final TextView footerText;

  public final BasicItemView secondItem;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private ItemDetailBinding(
      NestedScrollView rootView, BasicDataHeaderView header, TextView summaryText,
      BasicItemView firstItem, TextView detailText, TextView noteText, MaterialDivider divider1,
      MaterialDivider divider2, MaterialDivider divider3, ShapeableImageView avatar,
      TextView footerText, BasicItemView secondItem) {
    this.rootView = rootView;
    this.header = header;
    this.summaryText = summaryText;
    this.firstItem = firstItem;
    this.detailText = detailText;
    this.noteText = noteText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.avatar = avatar;
    this.footerText = footerText;
    this.secondItem = secondItem;
  }


  public static ItemDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing. If
      // both the header and the footer text are absent, the block breaks at the header and the
      // message names only ViewIds.detailHeader.
      id = ViewIds.detailHeader;
      BasicDataHeaderView header = (BasicDataHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.detailSummaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.detailFirstItem;
      BasicItemView firstItem = (BasicItemView) ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = ViewIds.detailDetailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detailNoteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.detailDivider1;
      // Each cast checks the class of the found view, so a view with the right id but a different
      // type throws ClassCastException rather than the missing-view error.
      MaterialDivider divider1 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.detailDivider2;
      MaterialDivider divider2 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.detailDivider3;
      MaterialDivider divider3 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ViewIds.detailAvatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.detailFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.detailSecondItem;
      BasicItemView secondItem = (BasicItemView) ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      return new ItemDetailBinding((NestedScrollView) rootView, header, summaryText, firstItem,
          detailText, noteText, divider1, divider2, divider3, avatar, footerText, secondItem);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static ItemDetailBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the layout's root rather than
    // parent, which is what bind must receive. parent still supplies the layout params.
    View root = inflater.inflate(LayoutIds2.itemDetail, parent, false);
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
