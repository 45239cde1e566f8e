package app.workout.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Divider decoration that is able to handle colored segments
 */
public class WorkoutDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerColor;
    private final int dividerThickness;
    /**
     * Rebuilt entirely by setPercents. A HashMap, so the drawing order does not follow the sorted
     * order.
     */
    private final Map<Float, ColorDrawable> segmentDrawables = new HashMap<>();

    public WorkoutDividerDecoration(Context context) {
        MaterialDivider divider = new MaterialDivider(context);
        // Colour and thickness are read from a temporary MaterialDivider so these lines match the
        // theme's divider style.
        this.dividerColor = divider.getDividerColor();
        this.dividerThickness = divider.getDividerThickness();
    }

    public static ColorDrawable createDrawable(WorkoutDividerDecoration decoration, Float percent) {
        return decoration.createSegmentDrawable(percent);
    }

    /**
     * Returns the percent as is, so map keys are the raw values.
     */
    public static Float keyOf(Float percent) {
        return normalize(percent);
    }

    public static void drawDivider(WorkoutDividerDecoration decoration, int width, int top, int bottom,
                                   Canvas canvas, Float percent, Drawable drawable) {
        decoration.drawSegment(width, top, bottom, canvas, percent, drawable);
    }

    public static boolean inPercentRange(Float value) {
        return isValidPercent(value);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, reserves space below it equal to the divider thickness.
        outRect.bottom = dividerThickness;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getTop();
        // Dividers run from the list top to the first PercentRowHolder row, or to the parent
        // bottom if no such row is attached.
        int bottom = findFirstBarTop(parent);
        int width = parent.getWidth();

        drawDividers(c, width, top, bottom);
    }

    /**
     * Finds the top coordinate of the first percent row in the RecyclerView
     *
     * @param parent the RecyclerView to search
     * @return the top coordinate of the first percent row, or the bottom of the RecyclerView if there is none
     */
    private int findFirstBarTop(RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder instanceof PercentRowHolder) {
                return child.getTop();
            }
        }
        return parent.getBottom();
    }

    /**
     * Draws all loaded dividers inside bar areas from the top to the bottom of the passed
     * Y end coordinates
     * <p>
     * Dividers are loaded on call to {@link #setPercents(List)}
     *
     * @param canvas  the canvas used to draw
     * @param width   the width to draw dividers into
     * @param yStart  the top line
     * @param yFinish the bottom line
     */
    private void drawDividers(Canvas canvas, int width, int yStart, int yFinish) {
        segmentDrawables.forEach(
                new DividerDrawConsumer(this, width, yStart, yFinish, canvas)
        );
    }

    /**
     * Draws a single segment divider into passed canvas
     *
     * @param width    the parent width to draw the divider into
     * @param top      the top line
     * @param bottom   the bottom line
     * @param canvas   the canvas used to draw
     * @param percent  the percent the current divider represents
     * @param drawable the Drawable used for the divider
     */
    private void drawSegment(int width, int top, int bottom, Canvas canvas, Float percent, Drawable drawable) {
        // For example, 0.25 of a 1080 px width gives 270. The cast truncates any fraction.
        int offsetFromStart = (int) (percent * width);
        drawable.setBounds(offsetFromStart, top, offsetFromStart + dividerThickness, bottom);
        drawable.draw(canvas);
    }

    /**
     * Loads the passed percent segments into colored drawables used to draw the divider.
     * Only percents in range 0 - 1 are used, at most five distinct ones.
     * <p>
     * Drawables are created using {@link WorkoutDividerDecoration#createSegmentDrawable(Float)}
     *
     * @param percents the percents that represents the segments to draw
     */
    public void setPercents(List<Float> percents) {
        // Cleared first so percents from an earlier call are not drawn.
        segmentDrawables.clear();
        // Out-of-range values are dropped. Duplicates are removed before the limit, so up to five
        // distinct percents remain, the smallest after sorting. distinct also keeps toMap from
        // throwing on a duplicate key.
        segmentDrawables.putAll((Map) percents.stream()
                .filter(new PercentRangePredicate())
                .distinct()
                .sorted(Float::compareTo)
                .limit(5L)
                .collect(Collectors.toMap(
                        new PercentKeyMapper(),
                        new DividerDrawableMapper(this))
                ));
    }

    /**
     * Returns the passed float number unchanged
     *
     * @param number the float value
     * @return the same value
     */
    private static Float normalize(Float number) {
        return number;
    }

    /**
     * Checks if a float value is a valid percent
     *
     * @param value the float value to check
     * @return true if the value is in range 0 - 1
     */
    private static boolean isValidPercent(Float value) {
        // Both ends are inclusive. NaN fails both comparisons and is rejected.
        return value >= 0f && value <= 1f;
    }

    /**
     * Creates a ColorDrawable with the divider color
     *
     * @param percent the percent of the bar to draw
     * @return the created drawable
     */
    private ColorDrawable createSegmentDrawable(Float percent) {
        // Every segment gets the same colour, whatever the percent.
        return new ColorDrawable(this.dividerColor);
    }
}
