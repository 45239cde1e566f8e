/*
 * Builds a popup that shows one best effort's details next to the row that was tapped. The
 * constructor inflates a four-label stats layout and wraps it in a balloon tied to the given
 * lifecycle. bind then fills the labels from a WorkoutBestItem and shows the balloon below the
 * anchor view. The bind call is what displays it, so each new instance needs exactly one bind to
 * be seen.
 */
package app.workout.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.lifecycle.LifecycleOwner;

import app.res.AppColors;
import app.res.AppDimens;
import app.res.StringIds2;
import app.ui.binding.StatsItemBinding;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UiUtils;
import app.units.UnitFormatter;

import com.skydoves.balloon.Balloon;

public class BestBalloon {

    private final Balloon balloon;
    private final StatsItemBinding binding;
    private final UnitFormatter units;

    private final View itemView;

    public BestBalloon(LifecycleOwner lifecycle,
                       UnitFormatter units,
                       View itemView) {
        this.units = units;
        this.itemView = itemView;

        binding = StatsItemBinding.inflate(LayoutInflater.from(itemView.getContext()), null, false);
        // The background is the theme color raised to a 6dp elevation, and the arrow reuses it so
        // the arrow and the body read as one shape.
        @ColorInt int backgroundColor = UiUtils.getElevatedThemeColor(itemView.getContext(), AppColors.BALLOON_BACKGROUND, UiUtils.dpToPx(itemView.getContext(), 6.0F));
        // The lifecycle owner lets the balloon dismiss itself when that lifecycle is destroyed, so
        // it cannot outlive the screen that opened it.
        balloon = new Balloon.Builder(itemView.getContext())
                .setLifecycleOwner(lifecycle)
                .setLayout(binding)
                .setCornerRadiusResource(AppDimens.BALLOON_PADDING)
                .setBackgroundColor(backgroundColor)
                .setElevation(6)
                .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.OVERSHOOT)
                .setIsVisibleOverlay(true)
                .setOverlayColor(Color.parseColor("#52000000"))
                .setOverlayShape(com.skydoves.balloon.overlay.BalloonOverlayEmpty.INSTANCE)
                .setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowColor(backgroundColor)
                .setArrowPosition(0.1f)
                .setArrowElevation(0)
                .build();


    }

    public void bind(WorkoutBestItem item) {

        // The distance range is formatted without units, and the unit is passed once to the string
        // so it is not repeated.
        String distanceLabel = itemView.getContext().getString(
                StringIds2.BEST_DISTANCE_RANGE, units.formatDistance(item.getBest().getStartDistance(), false),
                units.formatDistance(item.getBest().getEndDistance(), false),
                units.getDistanceUnit()
        );

        binding.firstLabel.setText(distanceLabel);

        // Seconds elapsed since the workout started.
        int startDuration = Math.toIntExact((item.getBest().getStartTs() - item.getStartMillis()) / 1000);

        // For example, with getStartMillis at 1,000,000 and an end timestamp of 1,095,500, the
        // value is 95 seconds, since the integer division truncates.
        int endDuration = Math.toIntExact((item.getBest().getEndTs() - item.getStartMillis()) / 1000);

        String timeLabel = itemView.getContext().getString(StringIds2.BEST_TIME_RANGE, TrainingUtils.formatDuration(startDuration), TrainingUtils.formatDuration(endDuration));

        binding.fourthLabel.setText(timeLabel);

        String speedLabel = itemView.getContext().getString(StringIds2.BEST_SPEED,
                units.formatSpeed(item.getBest().getSpeed(), false),
                units.getSpeedUnit());

        binding.thirdLabel.setText(speedLabel);

        String paceLabel = itemView.getContext().getString(
                StringIds2.BEST_PACE,
                units.formatPace(item.getBest().getPace(), false),
                units.getPaceUnit());

        binding.secondLabel.setText(paceLabel);

        // Anchors the popup under the tapped row, with the arrow placed near its left edge.
        balloon.showAsDropDown(itemView);
    }
}
