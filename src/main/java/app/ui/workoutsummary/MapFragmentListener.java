/*
 * Declares one callback that receives a WorkoutMapFragment instance as its argument.
 */
package app.ui.workoutsummary;

public interface MapFragmentListener {
    void onFragmentReady(WorkoutMapFragment fragment);
}
