/*
 * Binds a ConstraintLayout root to four label and icon pairs, numbered first to fourth. inflate
 * builds LayoutIds.layoutStatsItem and passes it to bind. bind searches the children pair by pair,
 * label before icon, and either returns a binding holding all eight views or throws, naming the
 * first one that is missing.
 */
package app.ui.binding;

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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class StatsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Only bind calls this, after all eight views have been found. The parameters alternate label
   * and icon to match the lookup order, not the field order.
   */
  private StatsItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstLabel,
      @NonNull ImageView firstIcon, @NonNull TextView secondLabel, @NonNull ImageView secondIcon,
      @NonNull TextView thirdLabel, @NonNull ImageView thirdIcon, @NonNull TextView fourthLabel,
      @NonNull ImageView fourthIcon) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.secondLabel = secondLabel;
    this.secondIcon = secondIcon;
    this.thirdLabel = thirdLabel;
    this.thirdIcon = thirdIcon;
    this.fourthLabel = fourthLabel;
    this.fourthIcon = fourthIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is attached by addView afterwards and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutStatsItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its id for the error message.
    int id;
    // id is assigned before every search, so after a break it names the view that was missing. For
    // example, if the second label is found but the second icon is not, the message names
    // statsItemSecondIcon, and neither the third nor the fourth pair is searched.
    missingId: {
      id = ViewIds.statsItemFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.statsItemFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.statsItemSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.statsItemSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.statsItemThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.statsItemThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds.statsItemFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.statsItemFourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new StatsItemBinding((ConstraintLayout) rootView, firstLabel, firstIcon, secondLabel,
          secondIcon, thirdLabel, thirdIcon, fourthLabel, fourthIcon);
    }
    // The missing id is reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
