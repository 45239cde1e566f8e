/*
 * Adapts PercentRowHolder.createLabel to an untyped Function, so a stream can map each Float
 * element, together with the stored adapter and axis, to that method's result.
 */
package app.workout.detail;

import java.util.function.Function;

public final class BarSegmentMapper implements Function {
    public final PercentRowHolder adapter;
    public final AxisItem axis;

    public BarSegmentMapper(PercentRowHolder adapter, AxisItem axisItem) {
        this.adapter = adapter;
        this.axis = axisItem;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // A non-Float element fails this cast with a ClassCastException before createLabel runs.
        return PercentRowHolder.createLabel(this.adapter, this.axis, (Float) obj);
    }
}
