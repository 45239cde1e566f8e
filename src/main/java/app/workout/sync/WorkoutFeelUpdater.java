/*
 * Checks a feel rating against WorkoutRating.ALL and, only if it is listed, writes it to the feel
 * field of the workout document, returning the write as a Completable.
 */
package app.workout.sync;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.workout.WorkoutRating;

import com.google.android.gms.tasks.Task;

public class WorkoutFeelUpdater {
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutFeelUpdater(FirestoreDataSource refs, TaskAdapter writer) {
    this.refs = refs;
    this.writer = writer;
  }

  private Completable checkFeel(int feel) {
    if (!WorkoutRating.ALL.contains(feel)) {
      return Completable.error(new IllegalArgumentException("Unrecognized WorkoutFeel=" + feel));
    } else {
      return Completable.complete();
    }
  }

  public Completable setFeel(String workoutId, int feel) {
    // defer keeps buildFeelUpdate from running until the check has completed, so an unrecognised
    // feel fails without any write being sent.
    return checkFeel(feel).andThen(Completable.defer(() -> writer.toCompletable(buildFeelUpdate(workoutId, feel))));
  }

  Task buildFeelUpdate(String workoutId, int feel) {
    Task update = refs.getTagById(workoutId).update("feel", feel);
    return update;
  }
}
