/*
 * Shows one configurable gauge: an int type chooses which workout figure goes in the large primary
 * text and which label goes under it, and an int size chooses the text size. updateValues takes a
 * workout and live readings, and for type 4 (current pace) it also runs updateZone, which shows an
 * arrow tinted with the zone colour and, at size 1, the zone's pace bounds. setRunGaugeType and
 * setGaugeSize only store state, apart from hiding zone views and resizing text, so the shown
 * values change on the next updateValues.
 */
package org.brimeria.basic.runner.control.gauges;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;
import app.units.UnitFormatter;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

public class RunnerControlGaugeView extends RunnerControlGaugeBaseView {

    private final Context context;
    private TextView primaryText;
    private TextView secondaryText;
    private TextView paceMaxText;
    private TextView paceMinText;
    private ImageView zoneArrow;

    private int gaugeType;
    private int gaugeSize;

    /**
     * Package-private so RunnerControlGaugeBinder can assign it; the distance and pace cases read
     * it, so it has to be set before updateValues reaches them.
     */
    UnitFormatter formatter;

    public RunnerControlGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater =
            (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true the layout's children are added to this view and the returned
        // view is this one, so the lookups below search those children.
        View view = inflater.inflate(LayoutIds.layoutRunnerGauge, this, true);

        primaryText = view.findViewById(ViewIds.viewIdGaugeValue);
        secondaryText = view.findViewById(ViewIds.viewIdGaugeLabel);
        paceMaxText = view.findViewById(ViewIds.viewIdGaugePaceMax);
        paceMinText = view.findViewById(ViewIds.viewIdGaugePaceMin);
        zoneArrow = view.findViewById(ViewIds.viewIdGaugeZoneArrow);
    }

    public void updateValues(Workout workout,
        float pace,
        int heartRate,
        int stepsPerMinute) {

        // With no workout both texts are cleared, but the zone views keep whatever visibility they
        // had.
        if (workout == null) {
            primaryText.setText("");
            secondaryText.setText("");
            return;
        }

        switch (gaugeType) {
            // Type -1 blanks the gauge; any type outside -1 to 6 throws.
            case -1:
                primaryText.setText("");
                secondaryText.setText("");
                break;
            case 0:
                primaryText.setText(TrainingUtils.formatHms(workout.getDuration()));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_DURATION));
                break;
            case 1:
                primaryText.setText(formatter.formatDistance(workout.getDistance(), false));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_DISTANCE));
                break;
            case 3:
                // Average pace is time per unit of distance, e.g. duration 1800 over distance 6
                // gives 300; a zero distance gives 0 instead of a float Infinity or NaN.
                float averagePace = workout.getDistance() == 0 ? 0 : (float) workout.getDuration() / workout.getDistance();
                primaryText.setText(formatter.formatPace(averagePace, false));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_AVG_PACE));
                break;
            case 4:
                primaryText.setText(formatter.formatPace(pace, false));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_PACE));
                updateZone(workout, pace);
                break;
            case 5:
                primaryText.setText(String.valueOf(heartRate));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_HEART_RATE));
                break;
            case 6:
                primaryText.setText(String.valueOf(stepsPerMinute));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_CADENCE));
                break;
            case 2:
                primaryText.setText(String.valueOf(workout.getCalories()));
                secondaryText.setText(context.getString(StringIds2.RES_GAUGE_CALORIES));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + gaugeType);
        }
    }

    private void updateZone(Workout workout, float pace) {
        // Zone feedback is hidden at duration 0 and once the elapsed duration reaches the zones
        // duration, so the zone lookup below only runs for durations between those two.
        if (workout.getDuration() == 0 || workout.getDuration() >= workout.getZonesDuration()) {
            hideZoneViews();
            return;
        }

        // requireNonNull turns a missing zone for this duration into a NullPointerException here
        // rather than on getZone.
        int zone = Objects.requireNonNull(workout.getZoneByDuration(workout.getDuration())).getZone();

        // Checks run in order: pace above the zone's min turns the arrow to -90, below its max
        // turns it to 90, and anything else hides the views. With min 360 and max 300, pace 380
        // gives -90, 280 gives 90 and 330 hides.
        if (pace > workout.getZonePaceMin(zone)) {
            // Pace above the zone's minimum
            zoneArrow.setRotation(-90);
            zoneArrow.setContentDescription(
                context.getString(StringIds2.RES_GAUGE_PACE_ABOVE_ZONE)
            );
        }
        else if (pace < workout.getZonePaceMax(zone)) {
            // Pace below the zone's maximum
            zoneArrow.setRotation(90);
            zoneArrow.setContentDescription(
                context.getString(StringIds2.RES_GAUGE_PACE_BELOW_ZONE)
            );
        }
        else {
            // Pace within the zone
            hideZoneViews();
            return;
        }

        // Bound texts appear only on size 1 gauges; other sizes keep them gone even while the
        // arrow shows.
        if (gaugeSize == 1) {
            paceMaxText.setVisibility(View.VISIBLE);
            paceMinText.setVisibility(View.VISIBLE);
        }
        else {
            paceMaxText.setVisibility(View.GONE);
            paceMinText.setVisibility(View.GONE);
        }

        paceMaxText.setText(formatter.formatPace(workout.getZonePaceMax(zone), false));
        paceMinText.setText(formatter.formatPace(workout.getZonePaceMin(zone), false));
        zoneArrow.setVisibility(View.VISIBLE);
        // SRC_IN tints the arrow's background drawable with the zone colour while keeping its
        // shape.
        zoneArrow.getBackground().setColorFilter(ZoneChartUtils.zoneColor(context, zone), PorterDuff.Mode.SRC_IN);
    }

    private void hideZoneViews() {
        paceMaxText.setVisibility(View.GONE);
        paceMinText.setVisibility(View.GONE);
        zoneArrow.setVisibility(View.GONE);
    }

    /**
     * Any type except 4 hides the zone views at once, since only type 4 calls updateZone to manage
     * them.
     */
    public void setRunGaugeType(int type) {
        gaugeType = type;
        if (gaugeType != 4) {
            hideZoneViews();
        }
    }

    /**
     * Size 1 uses 48sp primary text and any other size 24sp.
     */
    public void setGaugeSize(int size) {
        gaugeSize = size;
        if (gaugeSize == 1) {
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        }
        else {
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }
}
