/*
 * Holds one WorkoutBest together with the start time and total distance of its workout, so a row
 * and its popup can work out offsets without going back to the workout.
 */
package app.workout.detail;

import org.brimeria.core.domain.model.workout.WorkoutBest;

class WorkoutBestItem {

    private final WorkoutBest best;

    /**
     * Workout start in epoch milliseconds; BestBalloon subtracts it from the best's timestamps to
     * get elapsed seconds.
     */
    private final long startMillis;

    private final int distance;

    public WorkoutBestItem(WorkoutBest best, long startMillis, int distance) {
        this.best = best;
        this.startMillis = startMillis;
        this.distance = distance;
    }

    public WorkoutBest getBest() {
        return best;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getDistance() {
        return distance;
    }
}
