/*
 * Gives typed access to the workout-edit layout's app bar, toolbar, scroll view and three workout
 * cards and views. inflate creates the layout and hands its root to bind, and callers may also
 * bind an existing root. bind looks up the six views in a fixed order and builds the binding only
 * when every one is found. Otherwise it throws, naming the first view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.brimeria.basic.shoes.card.ShoesCard;
import org.brimeria.basic.workout.edit.WorkoutEditBasicInfoView;
import org.brimeria.basic.workout.edit.WorkoutFeelCard;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for layout/workout_edit. */
public final class WorkoutEditBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout only after all lookups succeed, so a root of another
   * type fails there with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final WorkoutEditBasicInfoView basicInfoView;

  @NonNull
  public final WorkoutFeelCard feelCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShoesCard shoesCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so only bind creates instances. Every argument has its own type, so a wrong order
   * fails to compile rather than attaching a field to the wrong view.
   */
  private WorkoutEditBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull WorkoutEditBasicInfoView basicInfoView, @NonNull WorkoutFeelCard feelCard,
      @NonNull NestedScrollView scrollView, @NonNull ShoesCard shoesCard,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.basicInfoView = basicInfoView;
    this.feelCard = feelCard;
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
  public static WorkoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is always the layout's own view. The
    // attach is done by hand below.
    View root = inflater.inflate(LayoutIds.workout_edit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run app bar, basic info view, feel card, scroll view, shoes card, toolbar. If the
    // feel card is missing, id holds ViewIds.workoutEditFeelCard at the break, and the scroll
    // view, shoes card and toolbar are never looked up.
    missingId: {
      id = ViewIds.workoutEditAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.basicInfoView;
      WorkoutEditBasicInfoView basicInfoView = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoView == null) {
        break missingId;
      }

      id = ViewIds.workoutEditFeelCard;
      WorkoutFeelCard feelCard = ViewBindings.findChildViewById(rootView, id);
      if (feelCard == null) {
        break missingId;
      }

      id = ViewIds.workoutEditScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.workoutEditShoesCard;
      ShoesCard shoesCard = ViewBindings.findChildViewById(rootView, id);
      if (shoesCard == null) {
        break missingId;
      }

      id = ViewIds.workoutEditToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WorkoutEditBinding((CoordinatorLayout) rootView, appBar, basicInfoView, feelCard,
          scrollView, shoesCard, toolbar);
    }
    // Reached only through a break. The id left by the failed lookup is resolved to its resource
    // name, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
