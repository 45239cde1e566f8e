/*
 * Binds a NestedScrollView root to three line charts with their titles, a combined chart, a zone
 * duration chart, a spacer and two text views. inflate builds LayoutIds.layoutWorkoutCharts and
 * passes the root to bind. bind resolves the eleven children in a fixed order and constructs the
 * binding only when every one is present; otherwise it throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import org.brimeria.core.common.chart.workout.WorkoutCombinedChart;
import org.brimeria.core.common.chart.workout.WorkoutLineChart;
import org.brimeria.core.common.chart.workout.WorkoutZoneDurationChart;

public final class WorkoutChartsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WorkoutCombinedChart combinedChart;

  @NonNull
  public final WorkoutLineChart firstChart;

  @NonNull
  public final TextView firstChartTitle;

  @NonNull
  public final TextView footerText;

  /**
   * Typed as the androidx.legacy Space, so the view found under workoutChartsSpacer is expected to
   * be that class.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final WorkoutLineChart secondChart;

  @NonNull
  public final TextView secondChartTitle;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final WorkoutLineChart thirdChart;

  @NonNull
  public final TextView thirdChartTitle;

  @NonNull
  public final WorkoutZoneDurationChart zoneDurationChart;

  /**
   * Only bind calls this, after all eleven lookups have succeeded. The parameter order follows the
   * lookup order, which differs from the order the fields are declared in.
   */
  private WorkoutChartsBinding(@NonNull NestedScrollView rootView,
      @NonNull WorkoutLineChart firstChart, @NonNull TextView firstChartTitle, @NonNull Space spacer,
      @NonNull WorkoutLineChart secondChart, @NonNull TextView secondChartTitle,
      @NonNull WorkoutLineChart thirdChart, @NonNull TextView thirdChartTitle,
      @NonNull WorkoutCombinedChart combinedChart,
      @NonNull WorkoutZoneDurationChart zoneDurationChart, @NonNull TextView summaryText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstChart = firstChart;
    this.firstChartTitle = firstChartTitle;
    this.spacer = spacer;
    this.secondChart = secondChart;
    this.secondChartTitle = secondChartTitle;
    this.thirdChart = thirdChart;
    this.thirdChartTitle = thirdChartTitle;
    this.combinedChart = combinedChart;
    this.zoneDurationChart = zoneDurationChart;
    this.summaryText = summaryText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent providing only layout parameters. addView
    // attaches it afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutWorkoutCharts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutChartsBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its id for the error message.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. For example,
    // if the three line charts and their titles are found but the combined chart is not, the
    // message names workoutChartsCombinedChart, and the zone duration chart and both text views
    // are never searched.
    missingId: {
      id = ViewIds.workoutChartsFirstChart;
      WorkoutLineChart firstChart = ViewBindings.findChildViewById(rootView, id);
      if (firstChart == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsFirstChartTitle;
      TextView firstChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstChartTitle == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsSpacer;
      // The found view is assigned to the declared Space type; a view of a different class under
      // this id would fail with ClassCastException.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsSecondChart;
      WorkoutLineChart secondChart = ViewBindings.findChildViewById(rootView, id);
      if (secondChart == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsSecondChartTitle;
      TextView secondChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondChartTitle == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsThirdChart;
      WorkoutLineChart thirdChart = ViewBindings.findChildViewById(rootView, id);
      if (thirdChart == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsThirdChartTitle;
      TextView thirdChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdChartTitle == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsCombinedChart;
      WorkoutCombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsZoneDurationChart;
      WorkoutZoneDurationChart zoneDurationChart = ViewBindings.findChildViewById(rootView, id);
      if (zoneDurationChart == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.workoutChartsFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new WorkoutChartsBinding((NestedScrollView) rootView, firstChart, firstChartTitle,
          spacer, secondChart, secondChartTitle, thirdChart, thirdChartTitle, combinedChart,
          zoneDurationChart, summaryText, footerText);
    }
    // The resource name of the missing id is used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
