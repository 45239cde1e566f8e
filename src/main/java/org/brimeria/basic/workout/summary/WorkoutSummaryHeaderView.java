/*
 * Draws the collapsing header above the workout summary. It shows either a title with a
 * time-of-day greeting, or three data pairs for distance, duration and pace, and paints a vertical
 * gradient from the theme's primary color to transparent. The header is shifted upward by
 * translationY so its bottom edge sits at topOffset, both when the offset is set and when the size
 * changes. updateBackgroundGradient uses that same offset to place the gradient's color stops. The
 * presenter formats distance and pace and is filled in during the superclass constructor, before
 * initViews runs.
 */
package org.brimeria.basic.workout.summary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import app.res.AppColors;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.views.BasicDataHeaderView;

public class WorkoutSummaryHeaderView extends HiltConstraintLayout {

    private final Context context;
    @Inject
    UnitFormatter presenter;
    private View headerView;
    private ImageView backgroundView;
    private TextView titleView;
    private TextView greetingView;
    private BasicDataHeaderView dataView;
    /**
     * Distance from this view's top at which the header's bottom edge is kept; zero until
     * setTopOffset is called.
     */
    private int topOffset;
    /**
     * Primary color then transparent, matching the two stops built in updateBackgroundGradient.
     */
    private int[] gradientColors;

    public WorkoutSummaryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    private void loadGradientColors() {
        int[] colors = new int[2];

        TypedValue primaryColorTypeValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, resourceId holds the color resource that getColor needs.
        theme.resolveAttribute(AppColors.primaryColor, primaryColorTypeValue, true);

        colors[0] = ContextCompat.getColor(context, primaryColorTypeValue.resourceId);
        colors[1] = ContextCompat.getColor(context, android.R.color.transparent);

        gradientColors = colors;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        headerView = inflater.inflate(LayoutIds.workoutSummaryHeader, this, true);
        backgroundView = headerView.findViewById(ViewIds.headerBackground);
        titleView = headerView.findViewById(ViewIds.headerTitle);
        greetingView = headerView.findViewById(ViewIds.headerGreeting);
        dataView = headerView.findViewById(ViewIds.headerData);

        loadGradientColors();
    }

    public void setDataVisible(boolean graphVisible) {
        // A true argument shows the title and greeting and hides the data pairs; false does the
        // reverse.
        if (graphVisible) {
            titleView.setVisibility(View.VISIBLE);
            greetingView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            greetingView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        }
    }

    public void updateBackgroundGradient() {
        // Fraction of the header height lying above topOffset after translation. Example:
        // topOffset 300, top 0, height 500 and translationY -100 give 400 / 500 = 0.8, so the
        // color holds down to 80% and fades to transparent by 100%. It divides by the measured
        // height, so call it after layout.
        float fraction = (topOffset - headerView.getTop() - headerView.getTranslationY()) / headerView.getHeight();
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Clamp mode fills everything above the first stop with the primary color and
                // everything below the second stop with transparent.
                return new LinearGradient(
                        width,
                        0,
                        width,
                        height,
                        gradientColors,
                        new float[] {fraction, fraction + 0.2f},
                        Shader.TileMode.CLAMP);
            }
        };

        ShapeDrawable painted = new PaintDrawable();
        painted.setShape(new RectShape());
        painted.setShaderFactory(shaderFactory);
        backgroundView.setBackground(painted);
    }

    /**
     *
     * @param workout - assumed to be valid
     * Binds a workout to the view
     */
    public void bindWorkout(@NonNull Workout workout) {
        String distanceFormatted = presenter.formatDistance(workout.getUserOrRealDistance(), true);
        dataView.setFirstPair(distanceFormatted, context.getString(StringIds2.distanceLabel));

        String durationFormatted = TrainingUtils.formatHms(workout.getUserOrRealDuration());
        dataView.setSecondPair(durationFormatted, context.getString(StringIds2.durationLabel));

        // A zero distance gives pace 0 instead of dividing by zero; the float cast keeps the
        // fraction, so duration 1800 over distance 5000 gives 0.36.
        float pace = workout.getUserOrRealDistance() == 0 ? 0 : (float)workout.getUserOrRealDuration() /
                workout.getUserOrRealDistance();
        String averagePace = presenter.formatPace(pace, true);
        dataView.setThirdPair(averagePace, context.getString(StringIds2.paceLabel));
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }

    public float getAbsoluteTop() {
        // Layout top plus the current upward shift, which is where the header's top edge is drawn.
        return headerView.getTop() + headerView.getTranslationY();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Keeps the header's bottom edge at topOffset for the new height h: topOffset 300 and h
        // 500 give translationY -200.
        headerView.setTranslationY(topOffset - h);
        new StringBuilder().append("Size changed. View translated to: ").append(headerView.getTranslationY());
    }

    public void setHeaderViewHeight(int headerHeight) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerHeight;
        headerView.setLayoutParams(params);
    }

    public void setTimeOfDay(Date timeOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeOfDay);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String dayProgressText;
        // Bands by hour in the default time zone: 3 to 11 is morning, 12 to 15 afternoon, 16 to 20
        // evening, and 21 to 23 or 0 to 2 night, so 2 a.m. gets the night greeting.
        if (hour < 12 && hour >= 3) {
            dayProgressText = context.getString(StringIds2.morningGreeting);
        } else if (hour < 16 && hour >= 12) {
            dayProgressText = context.getString(StringIds2.afternoonGreeting);
        } else if (hour < 21 && hour >= 16) {
            dayProgressText = context.getString(StringIds2.eveningGreeting);
        } else {
            dayProgressText = context.getString(StringIds2.nightGreeting);
        }

        greetingView.setText(dayProgressText);
    }

    public void setTopOffset(int i) {
        // Uses the current height, so before layout (height 0) the header is translated down by
        // the full offset until onSizeChanged corrects it.
        headerView.setTranslationY(i - headerView.getHeight());
        topOffset = i;
        new StringBuilder().append("TopOffset set to: ").append(i).append(". View translated to: ")
                .append(headerView.getTranslationY());
    }
}
