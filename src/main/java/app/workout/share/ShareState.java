/*
 * Mutable holder for the shared workout, its items, map bounds and options; every field is null
 * until set. WorkoutSelectionConsumer fills the workout, and ShareStateConsumer passes the whole
 * state on to WorkoutShareFragment.
 */
package app.workout.share;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;

public class ShareState {
  private Workout workout;
  private List items;
  private LatLngBounds bounds;
  private List options;

  public Workout getWorkout() {
    return workout;
  }

  public List getItems() {
    return items;
  }

  public LatLngBounds getBounds() {
    return bounds;
  }

  public List getOptions() {
    return options;
  }

  public void setWorkout(Workout workout) {
    this.workout = workout;
  }

  public void setItems(List items) {
    this.items = items;
  }

  public void setBounds(LatLngBounds bounds) {
    this.bounds = bounds;
  }

  public void setOptions(List options) {
    this.options = options;
  }
}
