/*
 * Bridges Map.forEach over the decoration's percent-to-drawable map to drawDivider, capturing the
 * canvas, width and vertical span of one onDraw pass so every entry is drawn with the same bounds.
 */
package app.workout.detail;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.function.BiConsumer;

public final class DividerDrawConsumer implements BiConsumer {
    public final WorkoutDividerDecoration decoration;
    public final int width;
    public final int top;
    public final int bottom;
    public final Canvas canvas;

    public DividerDrawConsumer(WorkoutDividerDecoration decoration, int width, int top, int bottom, Canvas canvas) {
        this.decoration = decoration;
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.canvas = canvas;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The key is the percent and the value the drawable: percent 0.25 with width 400 puts the
        // divider's left edge at x 100, one divider thickness wide, from top to bottom.
        WorkoutDividerDecoration.drawDivider(this.decoration, this.width, this.top, this.bottom, this.canvas, (Float) obj, (Drawable) obj2);
    }
}
