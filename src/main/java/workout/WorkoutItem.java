/*
 * Groups a workout with its point list, map bounds and segment list, stored as given. The diff
 * callback compares the points, and the view holder draws the bounds and segments on the map.
 */
package workout;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutItem {

    private final Workout workout;
    private final List points;
    private final LatLngBounds bounds;
    private final List segments;

    public WorkoutItem(Workout w, List pts, LatLngBounds bounds1, List segs) {
        workout = w;
        points = pts;
        bounds = bounds1;
        segments = segs;
    }

    public List getPoints() {
        return points;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public List getSegments() {
        return segments;
    }

    public Workout getWorkout() {
        return workout;
    }
}
