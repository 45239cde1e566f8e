/*
 * Gives typed access to the item-summary layout's summary item view, two text views and a linear
 * progress indicator. inflate creates the layout and passes its root to bind. bind either returns
 * a binding with all four views or throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.brimeria.core.shared.views.BasicItemView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for layout/item_summary. */
public final class ItemSummaryBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final BasicItemView summaryItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way in. titleText and subtitleText share a type, so their
   * positions here and in bind's call must stay in step.
   */
  private ItemSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BasicItemView summaryItem, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.summaryItem = summaryItem;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout's own root. When
    // attachToParent is true, it is added to parent below, and parent must not be null.
    View root = inflater.inflate(LayoutIds.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The summary item view is checked first, then the title, subtitle and progress bar. For
    // example, if only the progress bar is absent, id holds ViewIds.progressBar at the break, so
    // the message names it.
    missingId: {
      id = ViewIds.summaryItem;
      BasicItemView summaryItem = ViewBindings.findChildViewById(rootView, id);
      if (summaryItem == null) {
        break missingId;
      }

      id = ViewIds.itemSummaryTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemSummarySubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemSummaryBinding((ConstraintLayout) rootView, summaryItem, titleText,
          subtitleText, progressBar);
    }
    // Only the first missing view in lookup order is named, because the lookups stop at the first
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
