/*
 * Value mapper for Collectors.toMap in setPercents: each kept percent becomes a new ColorDrawable
 * in the divider color, and the percent itself does not change the drawable.
 */
package app.workout.detail;

import java.util.function.Function;

public final class DividerDrawableMapper implements Function {
    public final WorkoutDividerDecoration decoration;

    public DividerDrawableMapper(WorkoutDividerDecoration decoration) {
        this.decoration = decoration;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return WorkoutDividerDecoration.createDrawable(this.decoration, (Float) obj);
    }
}
