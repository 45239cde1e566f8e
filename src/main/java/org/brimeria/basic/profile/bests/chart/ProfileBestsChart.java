/*
 * Scatter chart of a user's bests. It plots either the latest or the best 25 results against their
 * order, or all results against epoch days viewed one week or month at a time. setWorkouts is the
 * entry point: it picks entries through BestEntries, stores the range mode and the earliest
 * workout time, sets the axis formatters and bounds, loads the data and zooms to the current
 * period. rangeType is shared state read by the axis, title and zoom helpers. Zooms go through
 * ViewportJobs via the overridden zoomAndCenterAnimated, and a custom viewport handler reports
 * visible range changes. Tapping a point moves a small tooltip view over it in the parent layout.
 */
package org.brimeria.basic.profile.bests.chart;

import app.res.AppColors;
import app.res.AppDimens;
import app.res.AppFonts;
import res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoField;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.viewmodel.StringCallback;

import app.ui.activity.UserChartMapper;
import app.ui.activity.DateKeyMapper;
import app.ui.activity.WorkoutListMapper;
import app.ui.activity.RideDetailViewHolder;

import app.ui.helpers.UiUtils;

import app.units.UnitFormatter;

import app.chart.format.IntegerValueFormatter;
import app.chart.listener.ChartGestureAdapter;

import chart.format.DateAxisFormatter;
import chart.format.DistanceAxisFormatter;
import chart.format.DurationAxisFormatter;

import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

import viewport.ViewportJobs;

/**
 * Registers itself as its own value-selected listener in setupChart.
 */
public class ProfileBestsChart extends ScatterChart implements OnChartValueSelectedListener {

    /**
     * Created in the constructor but attached to the parent only in positionTooltip;
     * onValueSelected moves it and binds it.
     */
    private final View tooltipView;
    /**
     * Position of the tooltipAnchor view in the parent. It is added to the highlight's pixel
     * position so the tooltip lands over the tapped point.
     */
    float tooltipOffsetX;
    float tooltipOffsetY;
    private StringCallback openWorkoutCallback;
    private UnitFormatter unitSystem;
    // 0: last 25, 1: top 25, 2: week, 3: month
    private int rangeType;
    /**
     * Earliest workout time in epoch millis, set by setWorkouts; the start of its week or month
     * becomes the x-axis minimum in modes 2 and 3.
     */
    private long firstWorkoutMillis;
    /**
     * Notified from ChartViewPortHandler when the horizontal translation changes.
     */
    private VisibleRangeListener visibleRangeListener;

    public ProfileBestsChart(Context context, AttributeSet attrs) {
        // The super constructor calls init() before this line, so the custom viewport handler is
        // in place before tooltipView exists.
        super(context, attrs);
        tooltipView = new View(context);
        setup();
    }

    /**
     * atStart and atEnd tell whether the rounded visible edges touch the chart's x minimum or
     * maximum.
     */
    public interface VisibleRangeListener {
        void onVisibleRangeChanged(String visibleRangeTitle, boolean atStart, boolean atEnd);
    }


    private void setupChart() {
        setDrawBorders(false);
        setNoDataText("");
        getLegend().setEnabled(false);
        setDescription(null);
        // The library takes this distance in dp; a tap farther than 50 dp from any point selects
        // nothing.
        setMaxHighlightDistance(50f);
        setHighlightPerDragEnabled(false);
        setHighlightPerTapEnabled(true);
        setDoubleTapToZoomEnabled(false);
        setDragEnabled(true);
        // User scaling is off, so the zoom changes only through zoomToRange.
        setScaleEnabled(false);
        setPinchZoom(false);
        setDragDecelerationEnabled(false);
        // The library takes this offset in dp and converts it itself, so the pixel dimension is
        // divided by the density first: 24 px at density 2 becomes 12 dp.
        setExtraBottomOffset(getResources().getDimension(AppDimens.chartBottomOffset)
                / getResources().getDisplayMetrics().density);
        setOnChartValueSelectedListener(this);
    }

    private void setupLeftAxis() {
        getAxisLeft().setEnabled(true);
        getAxisLeft().setDrawAxisLine(true);
        getAxisLeft().setDrawGridLines(true);
        getAxisLeft().setDrawLabels(true);
        int axisColor = UiUtils.getThemeColor(getContext(), AppColors.axisColor);
        getAxisLeft().setAxisLineColor(axisColor);
        getAxisLeft().setGridColor(axisColor);
        getAxisLeft().setTextColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorPrimary));
        getAxisLeft().setTypeface(ResourcesCompat.getFont(getContext(), AppFonts.regular));
        getAxisLeft().setValueFormatter(new IntegerValueFormatter());
        getAxisLeft().setTextSize(14f);
    }

    private void setupRightAxis() {
        getAxisRight().setEnabled(false);
    }

    private void setup() {
        setupXAxis();
        setupLeftAxis();
        setupRightAxis();
        setupChart();

        // In modes 0 and 1, zoomToRange ignores the date and refits the whole chart, so a drag
        // there springs back.
        this.setOnChartGestureListener(new ChartGestureAdapter() {
            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Snap to week or month boundaries
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    scrollToDate(ProfileBestsChart.this, centerDateOf(ProfileBestsChart.this)
                            .atStartOfDay()
                            .toInstant(ZoneOffset.UTC)
                            .toEpochMilli());
                }
            }
        });

        // Posted because the view has no parent during construction; the runnable runs on the UI
        // thread after the current message.
        post(ProfileBestsChart.this::positionTooltip);
    }

    private void setupXAxis() {
        getXAxis().setEnabled(true);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setDrawAxisLine(true);
        getXAxis().setDrawGridLines(false);
        getXAxis().setDrawLabels(true);

        int axisColor = UiUtils.getThemeColor(getContext(), AppColors.axisColor);
        getXAxis().setAxisLineColor(axisColor);

        getXAxis().setTextColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorPrimary));
        getXAxis().setTypeface(ResourcesCompat.getFont(getContext(), AppFonts.regular));
        getXAxis().setTextSize(14f);

        getXAxis().setGranularity(1f);
    }

    private void positionTooltip() {
        // The parent must be a ConstraintLayout that holds a view with the id tooltipAnchor;
        // otherwise the cast or the getX call throws.
        ConstraintLayout parentLayout = (ConstraintLayout) this.getParent();
        parentLayout.addView(tooltipView);
        View fakeView = parentLayout.getViewById(ViewIds.tooltipAnchor);
        tooltipOffsetX = fakeView.getX();
        tooltipOffsetY = fakeView.getY();

        // A 16 dp square, the same size as the scatter shape set in createScatterData.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                UiUtils.dpToPx(getContext(), 16f),
                UiUtils.dpToPx(getContext(), 16f));
        tooltipView.setLayoutParams(params);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        // Puis positionne la vue par-dessus la data view :
        // Offset pour positionner sur le point de la data view.
        tooltipView.setX(h.getXPx() + tooltipOffsetX - tooltipView.getWidth() / 2f);
        tooltipView.setY(h.getYPx() + tooltipOffsetY - tooltipView.getHeight() / 2f);

        // Without a unit formatter the tooltip is moved but not filled. The unitSystem argument of
        // setWorkouts does not set this field; only setUnitSystem does.
        if (unitSystem != null) {
            UserBest workout = (UserBest) entry.getData();
            RideDetailViewHolder partial = new RideDetailViewHolder(getContext(), unitSystem);
            partial.bind(tooltipView, workout, v -> this.openWorkout(workout, v));
        }
        // Clears the chart's own highlight right after placing the tooltip, so no highlight
        // indicator stays drawn on the point.
        highlightValue(null);
    }

    /**
     * Only the workout id is passed on, and nothing happens until a callback is set.
     */
    private void openWorkout(UserBest best, View view) {
        if (this.openWorkoutCallback != null) {
            this.openWorkoutCallback.onResult(best.getWorkoutId());
        }
    }

    public void setOnVisibleRangeChangeListener(VisibleRangeListener listener) {
        visibleRangeListener = listener;
    }

    public void setOpenWorkoutCallback(StringCallback openWorkoutCallback) {
        this.openWorkoutCallback = openWorkoutCallback;
    }

    public void setUnitSystem(UnitFormatter unitSystem) {
        this.unitSystem = unitSystem;
    }

    /**
     * Valid only in week and month modes; modes 0 and 1 reach the default branch and throw. For
     * example, in month mode a delta of -1 moves the center date back one month and zooms to the
     * month that contains it.
     */
    public void shiftRange(int delta) {
        LocalDate current = getChartCenterDate();
        LocalDate shifted;

        switch (rangeType) {
            case 2:
                shifted = current.plusWeeks(delta);
                break;
            case 3:
                shifted = current.plusMonths(delta);
                break;
            default:
                throw new IllegalStateException("Unexpected type: " + rangeType);
        }

        long shiftedMillis = shifted.atStartOfDay()
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli();
        zoomToRange(shiftedMillis);
    }

    /**
     * Returns an epoch-day pair [start, end) in the system zone, where end is the first day of the
     * next period. A Wednesday gives its Monday and the following Monday, 7 apart; a day in a
     * 30-day month gives that month's 1st and the next month's 1st, 30 apart.
     */
    private long[] weekOrMonthBounds(long millis) {
        switch (rangeType) {
            case 0:
            case 1:
                return new long[]{0, 0}; // Bounds ignored in caller

            case 2:
                // Snap to the start of the week (Monday) and return the epoch-day range
                LocalDateTime weekStart = Instant.ofEpochMilli(millis)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                        .with(ChronoField.DAY_OF_WEEK, 1) // Monday
                        .atStartOfDay();

                LocalDateTime weekEnd = weekStart.plusWeeks(1);

                return new long[]{
                        weekStart.toLocalDate().toEpochDay(),
                        weekEnd.toLocalDate().toEpochDay()
                };

            case 3:
                // Snap to the first day of the month and return the epoch-day range
                LocalDateTime monthStart = Instant.ofEpochMilli(millis)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                        .withDayOfMonth(1)
                        .atStartOfDay();

                LocalDateTime monthEnd = monthStart.plusMonths(1);

                return new long[]{
                        monthStart.toLocalDate().toEpochDay(),
                        monthEnd.toLocalDate().toEpochDay()
                };
            default:
                throw new IllegalStateException("Unexpected type: " + rangeType);
        }
    }

    private LocalDate getChartCenterDate() {
        // Midpoint of the visible x range, read as epoch days the way the dated entries encode x.
        // For example, visible 100 to 107 gives 103.5, which is epoch second 8942400, then a local
        // date in the system zone.
        float centerDay = (getLowestVisibleX() + getHighestVisibleX()) / 2;
        long epochSeconds = (long) (centerDay * TimeUnit.DAYS.toSeconds(1));
        return Instant.ofEpochSecond(epochSeconds)
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    /**
     * Title passed to VisibleRangeListener: fixed strings for modes 0 and 1, a date range for
     * weeks, and month and year for months.
     */
    private String getVisibleRangeTitle() {
        switch (rangeType) {
            case 0:
                return this.getContext().getString(StringIds.lastBestsTitle);
            case 1:
                return this.getContext().getString(StringIds.topBestsTitle);
            case 2: {
                // The center date becomes UTC midnight millis, goes through weekOrMonthBounds, and
                // the bounds become UTC midnights again. FORMAT_UTC then formats them in UTC, so
                // the printed days are those midnights.
                long pivotMillis = getChartCenterDate()
                        .atStartOfDay()
                        .toInstant(ZoneOffset.UTC)
                        .toEpochMilli();
                long[] bounds = weekOrMonthBounds(pivotMillis);

                long startMillis = LocalDate.ofEpochDay(bounds[0])
                        .atStartOfDay()
                        .toInstant(ZoneOffset.UTC)
                        .toEpochMilli();

                long endMillis = LocalDate.ofEpochDay(bounds[1])
                        .atStartOfDay()
                        .toInstant(ZoneOffset.UTC)
                        .toEpochMilli();

                return DateUtils.formatDateRange(
                        this.getContext(),
                        startMillis,
                        endMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC);
            }
            case 3:
                // Format month and year
                return DateUtils.formatDateTime(this.getContext(),
                        getChartCenterDate()
                                .atStartOfDay()
                                .toInstant(ZoneOffset.UTC)
                                .toEpochMilli(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_UTC);
            default:
                throw new IllegalStateException("Unexpected type: " + rangeType);
        }
    }

    /**
     * Static bridge that the anonymous gesture listener calls.
     */
    static void scrollToDate(ProfileBestsChart chart, long epochMillis) {
        chart.zoomToRange(epochMillis);
    }

    /**
     * Picks a window width in days and its center, then requests an x scale equal to the full x
     * range divided by that width. In modes 0 and 1 the width is the full range, so the scale is 1
     * and the whole chart shows. In month mode, 30 days on a 300-day axis gives scale 10. The
     * center variables hold the sum of both ends and are halved at the call, so bounds 100 and 107
     * give 103.5.
     */
    private void zoomToRange(long epochMillis) {
        float timeRangeInDays;
        float chartCenterDay;
        switch (rangeType) {
            case 0:
            case 1: {
                timeRangeInDays = getXChartMax() - getXChartMin();
                chartCenterDay = getXChartMax() + getXChartMin();
                break;
            }
            case 2:
            case 3: {
                long[] bounds = weekOrMonthBounds(epochMillis);
                timeRangeInDays = bounds[1] - bounds[0];
                chartCenterDay = bounds[0] + bounds[1];
                break;
            }
            default:
                throw new IllegalStateException("Unexpected type: " + rangeType);
        }

        int ANIM_DURATION_MILLIS = 300;
        // A y scale of 1 and the current view center y leave the vertical axis unchanged.
        zoomAndCenterAnimated(getXRange() / timeRangeInDays, 1f, chartCenterDay / 2,
                getCenterOfView().getY(), getAxisLeft().getAxisDependency(), ANIM_DURATION_MILLIS);
    }

    /**
     * In modes 2 and 3 the axis runs from the start of the first workout's week or month to the
     * end of the current one, so dragging reaches every period with data. In modes 0 and 1 the
     * library fits the axis to the data, and the bounds computed above are the zeros that
     * weekOrMonthBounds returns.
     */
    private void updateXAxisBounds() {
        long yearStart = weekOrMonthBounds(firstWorkoutMillis)[0];
        long yearEnd = weekOrMonthBounds(Instant.now().toEpochMilli())[1];

        switch (rangeType) {
            case 0:
            case 1:
                getXAxis().resetAxisMinimum();
                getXAxis().resetAxisMaximum();
                break;
            case 2:
            case 3:
                getXAxis().setAxisMinimum(yearStart);
                getXAxis().setAxisMaximum(yearEnd);
                break;
            default:
                throw new IllegalStateException("Unexpected type: " + rangeType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Viewport jobs queued through ViewportJobs are cancelled before the base class handles
        // the detach.
        ViewportJobs.cancelAll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void init() {
        // Replaces the handler before super.init(), which builds the chart's components around
        // mViewPortHandler. This runs from the base constructor, so this class's own fields are
        // still unset here.
        mViewPortHandler = new ChartViewPortHandler();
        super.init();
    }

    private void configureXAxis(List<Entry> bests) {
        switch (rangeType) {
            case 0:
            case 1:
                // Keys come from DateKeyMapper and values from WorkoutListMapper. Collectors.toMap
                // throws IllegalStateException when two entries give the same key, so the keys
                // must be unique.
                Map workoutMap = (Map) bests.stream().collect(Collectors.toMap(new DateKeyMapper(),
                        new WorkoutListMapper()));
                getXAxis().setValueFormatter(DateAxisFormatter.forTimestamps(
                        DateAxisFormatter.LabelMode.DYNAMIC_YEAR_MONTH, workoutMap));
                // 25 matches the number of entries kept in the last and top modes.
                getXAxis().setLabelCount(25);
                break;
            case 2:
                getXAxis().setValueFormatter(DateAxisFormatter.forEpochDays(DateAxisFormatter.LabelMode.WEEKDAYS));
                // With granularity 1, a count of 7 over the week places the labels on whole days.
                getXAxis().setLabelCount(7);
                break;
            case 3:
                getXAxis().setValueFormatter(DateAxisFormatter.forEpochDays(DateAxisFormatter.LabelMode.DAYS));
                // 15 labels across a 28 to 31 day window, so not every day is labelled.
                getXAxis().setLabelCount(15);
                break;
            default:
                break;
        }
    }

    /**
     * For time-best types selectBests plots distances, so the axis uses the distance formatter in
     * metres. For distance-best types it plots durations. Any other type throws, as in
     * selectBests.
     */
    private void configureLeftAxisFormatter(int bestType, UnitFormatter unitSystem) {
        if (WorkoutBests.isTimeBest(bestType)) {
            getAxisLeft().setValueFormatter(
                    new DistanceAxisFormatter(unitSystem, DistanceAxisFormatter.DistanceUnit.METER, false));
        } else if (WorkoutBests.isDistanceBest(bestType)) {
            getAxisLeft().setValueFormatter(new DurationAxisFormatter());
        } else {
            throw new IllegalStateException("Unexpected type: " + bestType);
        }
    }

    @Override
    public void zoomAndCenterAnimated(float scaleX, float scaleY,
                                      float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // Data-space point at the content's top-left corner, used as the zoom origin.
        // getValuesByTouchPoint returns a pooled instance.
        MPPointD origin = getValuesByTouchPoint(mViewPortHandler.contentLeft(),
                mViewPortHandler.contentTop(), axis);
        addViewportJob(ViewportJobs.createZoomJob(mViewPortHandler, this, getTransformer(axis),
                getAxis(axis), mXAxis.mAxisRange, scaleX, scaleY,
                mViewPortHandler.getScaleX(), mViewPortHandler.getScaleY(),
                xValue, yValue, (float) origin.x, (float) origin.y, duration));

        // Recycled only after origin.x and origin.y have been read into the job arguments.
        MPPointD.recycleInstance(origin);
    }

    /**
     * Sets the formatter, then the bounds; both switch on rangeType, which setWorkouts has already
     * stored.
     */
    private void updateAxes(List<Entry> bests) {
        configureXAxis(bests);
        updateXAxisBounds();
    }

    /**
     * Mode 0 keeps the 25 latest records, mode 1 the 25 best (largest distance or shortest
     * duration), and any other mode all records by date. Time-best types plot distance and
     * distance-best types plot duration; other types fall through to the exception.
     */
    private List<Entry> selectBests(List<UserBest> workouts, int rangeType, int bestType) {
        if (rangeType == 0) {
            if (WorkoutBests.isTimeBest(bestType)) {
                return BestEntries.lastDistanceEntries(workouts, 25);
            } else if (WorkoutBests.isDistanceBest(bestType)) {
                return BestEntries.lastDurationEntries(workouts, 25);
            }
        } else if (rangeType == 1) {
            if (WorkoutBests.isTimeBest(bestType)) {
                return BestEntries.topDistanceEntries(workouts, 25);
            } else if (WorkoutBests.isDistanceBest(bestType)) {
                return BestEntries.shortestDurationEntries(workouts, 25);
            }
        } else {
            if (WorkoutBests.isTimeBest(bestType)) {
                return BestEntries.datedDistanceEntries(workouts);
            } else if (WorkoutBests.isDistanceBest(bestType)) {
                return BestEntries.datedDurationEntries(workouts);
            }
        }
        throw new IllegalStateException("Unexpected BestType: " + bestType);
    }

    private ScatterData createScatterData(List<Entry> bests) {
        // Empty when every record is filtered out; null data leaves the chart showing the empty
        // no-data text set in setupChart.
        if (bests == null || bests.isEmpty())
            return null;

        ScatterDataSet dataSet = new ScatterDataSet(bests, "Bests");
        dataSet.setDrawValues(false);
        dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        dataSet.setScatterShapeSize(UiUtils.dpToPx(getContext(), 16f));
        dataSet.setColor(UiUtils.getThemeColor(getContext(), AppColors.bestsColor));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(true);
        dataSet.setHighlightLineWidth(1f);
        dataSet.setHighLightColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorSecondary));
        // Dashes of 20 on and 10 off, with phase 0, for the vertical highlight line.
        dataSet.enableDashedHighlightLine(20, 10, 0);

        return new ScatterData(dataSet);
    }

    public void setWorkouts(List<UserBest> workouts, int rangeType, UnitFormatter unitSystem) {
        // Clears the chart but keeps rangeType and firstWorkoutMillis from the previous call.
        if (workouts == null || workouts.isEmpty()) {
            this.setData(null);
            this.invalidate();
            return;
        }

        // The best type comes from the first record only, so all records are expected to share it.
        int bestType = workouts.get(0).getType();
        List<Entry> bests = selectBests(workouts, rangeType, bestType);
        // Earliest value from UserChartMapper; the list is non-empty here, so orElse acts only as
        // a fallback.
        firstWorkoutMillis = workouts.stream()
                .map((java.util.function.Function<UserBest, Long>) new UserChartMapper())
                .min(Comparator.naturalOrder())
                .orElse(Instant.now().toEpochMilli());

        // Stored before the axis and zoom helpers, which switch on this field rather than on the
        // argument.
        this.rangeType = rangeType;

        configureLeftAxisFormatter(bestType, unitSystem);
        updateAxes(bests);
        this.setData(createScatterData(bests));
        // Runs after setData so the x range covers the new entries; in modes 2 and 3 it shows the
        // week or month that contains now.
        zoomToRange(Instant.now().toEpochMilli());
    }

    public static Long workoutEpochMillisOf(UserBest best) {
        return workoutEpochMillis(best);
    }

    public static Long entryEpochMillisOf(Entry entry) {
        return entryEpochMillis(entry);
    }

    private static Long workoutEpochMillis(UserBest best) {
        return best.getDate().toEpochMilli();
    }

    /**
     * Works only for entries built by BestEntries, whose data is a UserBest; any other data makes
     * the cast throw.
     */
    private static Long entryEpochMillis(Entry entry) {
        return ((UserBest) entry.getData()).getDate().toEpochMilli();
    }

    private static LocalDate centerDateOf(ProfileBestsChart cls) {
        return cls.getChartCenterDate();
    }

    private static VisibleRangeListener visibleRangeListenerOf(ProfileBestsChart cls) {
        return cls.visibleRangeListener;
    }

    private static String visibleRangeTitleOf(ProfileBestsChart cls) {
        return cls.getVisibleRangeTitle();
    }

    /**
     * Hooks the library's translation and scale clamp to notify the VisibleRangeListener.
     */
    private class ChartViewPortHandler extends ViewPortHandler {

        @Override
        public void limitTransAndScale(Matrix matrix, RectF content) {
            float originalTransX = getTransX();

            // First call super to apply default limiting
            super.limitTransAndScale(matrix, content);

            // Only a change in horizontal translation triggers a report, and the x values read
            // below already reflect the clamp.
            if (originalTransX != getTransX() && visibleRangeListenerOf(ProfileBestsChart.this) != null) {
                // Rounding to whole units lets the edges compare exactly with the axis bounds,
                // which are whole epoch days in modes 2 and 3: a visible edge at 100.4 rounds to
                // 100 and matches a minimum of 100.
                float min = Math.round(getLowestVisibleX());
                float max = Math.round(getHighestVisibleX());

                boolean reachedLeft = (min == getXChartMin());
                boolean reachedRight = max == getXChartMax();

                visibleRangeListenerOf(ProfileBestsChart.this).onVisibleRangeChanged(
                        visibleRangeTitleOf(ProfileBestsChart.this), reachedLeft, reachedRight);
            }
        }
    }
}
