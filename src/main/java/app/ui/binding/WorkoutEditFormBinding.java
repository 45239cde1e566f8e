/*
 * Binds the workout edit form layout's twelve required child views to typed final fields. Among
 * them are the app bar, toolbar, scroll view, header, cards, a text input and its layout, and a
 * save button. inflate creates the layout and passes its root to bind, and bind can also be used
 * on a root that already exists. bind resolves the views one at a time in a fixed order and
 * constructs the binding only when all twelve are present. Otherwise it throws with the name of
 * the first one it could not find. The fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.brimeria.basic.shoes.card.ShoesCard;
import org.brimeria.basic.workout.edit.WorkoutFeelCard;
import org.brimeria.core.shared.views.BasicDataHeaderView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for layout/workout_edit_form. */
public final class WorkoutEditFormBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind's cast requires the layout root to be a CoordinatorLayout and throws
   * ClassCastException otherwise.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BasicDataHeaderView dataHeader;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final WorkoutFeelCard feelCard;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShoesCard shoesCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only caller. Every parameter type here is different, so a misordered
   * call fails to compile. The order still has to match bind's call, which passes the views in
   * lookup order.
   */
  private WorkoutEditFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BasicDataHeaderView dataHeader, @NonNull Button saveButton,
      @NonNull TextView titleText, @NonNull MaterialDivider divider,
      @NonNull WorkoutFeelCard feelCard, @NonNull TextInputEditText nameInput,
      @NonNull ImageView iconView, @NonNull TextInputLayout inputLayout,
      @NonNull NestedScrollView scrollView, @NonNull ShoesCard shoesCard,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dataHeader = dataHeader;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.divider = divider;
    this.feelCard = feelCard;
    this.nameInput = nameInput;
    this.iconView = iconView;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.shoesCard = shoesCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand below, so the returned root is the
    // form's own view even when attaching.
    View root = inflater.inflate(LayoutIds.workout_edit_form, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutEditFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so at any break id names the view that was not found.
    // With twelve lookups, a missing view late in the order only shows up after every earlier one
    // is present. For example, if the divider and the toolbar are both absent, the break at the
    // divider leaves id as ViewIds.divider, and the toolbar's absence is not reported until the
    // divider exists.
    missingId: {
      id = ViewIds.workoutEditFormAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.dataHeader;
      BasicDataHeaderView dataHeader = ViewBindings.findChildViewById(rootView, id);
      if (dataHeader == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFormTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFormFeelCard;
      WorkoutFeelCard feelCard = ViewBindings.findChildViewById(rootView, id);
      if (feelCard == null) {
        break missingId;
      }

      // The text input and its input layout are looked up as separate required views. Either being
      // absent stops binding.
      id = ViewIds.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFormScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFormShoesCard;
      ShoesCard shoesCard = ViewBindings.findChildViewById(rootView, id);
      if (shoesCard == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFormToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The arguments follow the constructor's
      // parameter order, which is also the lookup order.
      return new WorkoutEditFormBinding((CoordinatorLayout) rootView, appBar, dataHeader, saveButton,
          titleText, divider, feelCard, nameInput, iconView, inputLayout, scrollView, shoesCard,
          toolbar);
    }
    // The throw runs only after a break. The id of the first failed lookup becomes the resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
