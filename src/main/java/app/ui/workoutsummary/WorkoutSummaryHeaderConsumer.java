/*
 * Single-method callback receiving WorkoutSummaryHeaderView data through showHeader.
 */
package app.ui.workoutsummary;

import org.brimeria.basic.workout.summary.WorkoutSummaryHeaderView;

public interface WorkoutSummaryHeaderConsumer {
    void showHeader(WorkoutSummaryHeaderView headerData);
}
