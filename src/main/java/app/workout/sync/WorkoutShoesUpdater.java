/*
 * Moves a workout from one shoe document to another inside a Firestore transaction. The function
 * reads the workout and picks the distance and duration it currently counts. It subtracts those
 * values and the workout's entry from the old shoe if one is set, and adds them, with a fresh
 * summary, to the new shoe if one is given. It then stores the new shoesId, so a null newShoesId
 * just detaches the workout.
 */
package app.workout.sync;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.SimpleWorkout;

import app.userbest.WorkoutRemoteEntity;

public class WorkoutShoesUpdater {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutShoesUpdater(
      FirebaseFirestore firestore, FirestoreDataSource refs, TaskAdapter writer) {
    this.firestore = firestore;
    this.refs = refs;
    this.writer = writer;
  }

  private Void runShoesUpdate(String workoutId, String newShoesId, Transaction transaction)
      throws FirebaseFirestoreException {
    return applyShoesChange(transaction, workoutId, newShoesId);
  }

  /**
   * runTransaction is called immediately, so the transaction starts when this method is called
   * rather than on subscription.
   */
  public Completable changeShoes(String workoutId, String newShoesId) {
    return writer.toCompletable(
        firestore.runTransaction(t -> runShoesUpdate(workoutId, newShoesId, t)));
  }

  /**
   * Firestore may rerun this function on contention; every write follows from the single
   * transactional read of the workout.
   */
  Void applyShoesChange(Transaction transaction, String workoutId, String newShoesId)
      throws FirebaseFirestoreException {
    DocumentReference workoutRef = refs.getTagById(workoutId);
    Workout workout = transaction.get(workoutRef).toObject(Workout.class);
    if (workout == null) {
      throw new FirebaseFirestoreException(
          "Workout document not found for ID=" + workoutId,
          FirebaseFirestoreException.Code.NOT_FOUND);
    }
    // Shoe totals use the override when it is nonzero, else the recorded value. Example: recorded
    // distance 5000 with override 5200 means 5200 leaves the old shoe and 5200 is added to the new
    // one.
    int distance;
    if (workout.getUserDistance() != 0) {
      distance = workout.getUserDistance();
    } else {
      distance = workout.getDistance();
    }
    int duration;
    if (workout.getUserDuration() != 0) {
      duration = workout.getUserDuration();
    } else {
      duration = workout.getDuration();
    }

    if (workout.getShoesId() != null && !workout.getShoesId().isEmpty()) {
      DocumentReference oldShoesRef = refs.getUserById(workout.getShoesId());
      String workoutsId = "workouts." + workout.getWorkoutId();
      transaction.update(
          oldShoesRef,
          "count",
          FieldValue.increment(-1),
          "distance",
          FieldValue.increment(-distance),
          "duration",
          FieldValue.increment(-duration),
          workoutsId,
          FieldValue.delete());
    }

    if (newShoesId != null) {
      DocumentReference newShoesRef = refs.getUserById(newShoesId);
      // The summary entry is built from the workout as read in this transaction.
      SimpleWorkout simpleWorkout = new SimpleWorkout.Builder(workout).build();

      String workoutsId = "workouts." + workout.getWorkoutId();
      transaction.update(
          newShoesRef,
          "count",
          FieldValue.increment(1),
          "distance",
          FieldValue.increment(distance),
          "duration",
          FieldValue.increment(duration),
          workoutsId,
          WorkoutRemoteEntity.toEntity(simpleWorkout));
    }
    // shoesId is written even when newShoesId is null, which leaves the workout with no shoes.
    transaction.update(workoutRef, "shoesId", newShoesId);
    return null;
  }
}
