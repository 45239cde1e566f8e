/*
 * Shows one UserBest's date, distance, speed, pace and duration in a tooltip anchored above a
 * given view. The constructor inflates the layout and builds the Balloon once. Each bind call
 * rewrites the texts and the button listener on that same layout and shows it again, so one holder
 * serves repeated calls. A button click runs the caller's listener and then closes the tooltip.
 */
package app.ui.activity;

import app.ui.binding.ActionItemBinding;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UiUtils;

import app.res.AppColors;
import app.res.AppDimens;
import app.res.StringIds2;

import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.BalloonAnimation;

import app.units.UnitFormatter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.skydoves.balloon.Balloon;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import org.brimeria.core.domain.model.user.UserBest;

/** Shows the details of a {@link UserBest} in a tooltip anchored to a view. */
public class RideDetailViewHolder {
    private final UnitFormatter units;
    private final ActionItemBinding binding;
    private final Balloon balloon;

    public RideDetailViewHolder(Context context, UnitFormatter units) {
        this.units = units;
        this.binding = ActionItemBinding.inflate(LayoutInflater.from(context), null, false);
        // The colour held in padding is passed as both the background and the arrow colour, so the
        // arrow matches the body of the tooltip.
        int padding = UiUtils.getElevatedThemeColor(context, AppColors.BALLOON_COLOR, UiUtils.dpToPx(context, 6f));
        this.balloon = new Balloon.Builder(context)
                .setLayout(this.binding)
                .setCornerRadiusResource(AppDimens.BALLOON_DIMEN)
                .setBackgroundColor(padding)
                .setElevation(6)
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setIsVisibleOverlay(true)
                .setOverlayColor(Color.parseColor("#52000000"))
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowColor(padding)
                .setArrowPosition(0.5f)
                .setArrowElevation(0)
                .build();
    }

    /**
     * The caller's listener runs first, then dismiss() on the balloon.
     */
    private void clickAndDismiss(View.OnClickListener listener, View v) {
        listener.onClick(v);
        this.balloon.dismiss();
    }

    public void bind(View anchor, UserBest ride, View.OnClickListener listener) {
        // The date is converted to the device's default time zone before the calendar day is
        // taken, so the same moment can show as different days on devices in different zones. The
        // MEDIUM style follows the default locale's format.
        String localizedDate = ride
                .getDate()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        this.binding.title.setText(localizedDate);

        String distance = anchor.getContext().getString(
                StringIds2.DISTANCE_VALUE,
                this.units.formatDistance(ride.getDistance(), false),
                this.units.getDistanceUnit()
        );
        this.binding.subtitle.setText(distance);

        // Distance divided by duration gives the speed figure; for a distance of 1000 and a
        // duration of 200 it is 5.0. The float cast makes this a floating-point division, so a
        // zero duration yields Infinity or NaN instead of throwing.
        float avgPace = (float) ride.getDistance() / ride.getDuration();
        String avgSpeed = anchor.getContext().getString(
                StringIds2.SPEED_VALUE,
                this.units.formatSpeed(avgPace, false),
                this.units.getSpeedUnit()
        );
        this.binding.value.setText(avgSpeed);

        // The inverse ratio feeds the pace text; the same inputs give 0.2, and a zero distance
        // yields Infinity or NaN.
        float pace = (float) ride.getDuration() / ride.getDistance();
        String speedPace = anchor.getContext().getString(
                StringIds2.PACE_VALUE,
                this.units.formatPace(pace, false),
                this.units.getPaceUnit()
        );
        this.binding.label.setText(speedPace);

        String duration = anchor.getContext().getString(
                StringIds2.DURATION_VALUE,
                TrainingUtils.formatDuration(ride.getDuration())
        );
        this.binding.hint.setText(duration);

        // setOnClickListener replaces the previous listener, so after several binds only the
        // latest caller's listener runs.
        binding.button.setOnClickListener(v -> clickAndDismiss(listener, v));
        this.balloon.showAlignTop(anchor);
    }
}
