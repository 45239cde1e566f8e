/*
 * Overrides a workout's distance inside a Firestore transaction and carries the difference to the
 * user's per-day distance total and, when the workout has shoes, to the shoe document. setDistance
 * starts the transaction. Its function reads the workout and derives one delta against the value
 * currently counted. It applies that delta to the day and shoe totals, rewrites the shoe's
 * per-workout distance and stores the override, and all of it commits together.
 */
package app.workout.sync;


import java.util.Date;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutDistanceUpdater {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutDistanceUpdater(
      FirebaseFirestore firestore, FirestoreDataSource refs, TaskAdapter writer) {
    this.firestore = firestore;
    this.refs = refs;
    this.writer = writer;
  }

  private Void runDistanceUpdate(
      String userId, String workoutId, int distance, Transaction transaction)
      throws FirebaseFirestoreException {
    return applyDistanceChange(transaction, userId, workoutId, distance);
  }

  /**
   * runTransaction is called immediately, so the transaction starts when this method is called
   * rather than on subscription.
   */
  public Completable setDistance(String userId, String workoutId, int distance) {
    return writer.toCompletable(
        firestore.runTransaction(t -> runDistanceUpdate(userId, workoutId, distance, t)));
  }

  /**
   * A distance of 0 clears the override; negative values are rejected before any read. Firestore
   * may rerun this function on contention, so every write comes from the transactional read.
   */
  Void applyDistanceChange(
      Transaction transaction, String userId, String workoutId, int distance)
      throws FirebaseFirestoreException {
    if (distance < 0) {
      throw new FirebaseFirestoreException(
          "UserDistance must be greater than 0", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
    }
    DocumentReference workoutRef = refs.getTagById(workoutId);
    DocumentReference goalRef = refs.getGoalById(userId);
    Workout workout = transaction.get(workoutRef).toObject(Workout.class);
    if (workout == null) {
      throw new FirebaseFirestoreException(
          "Workout document not found", FirebaseFirestoreException.Code.NOT_FOUND);
    }
    String dateStr =
        LocalDate.from(workout.getDate().toInstant().atZone(ZoneId.systemDefault()))
            .format(DateTimeFormatter.ISO_LOCAL_DATE);
    String userDaysDistance = "userDays." + dateStr + ".distance";

    // The delta is taken against the currently counted value: the override if nonzero, else the
    // recorded distance. Example: recorded 5000 with override 5200, setting 4800 gives 4800 - 5200
    // = -400; setting 0 instead gives 5000 - 5200 = -200, which returns the totals to the recorded
    // figure.
    long change;
    if (distance == 0) {
      // reset to the original
      change =
          workout.getUserDistance() != 0
              ? workout.getDistance() - workout.getUserDistance()
              : 0;
    } else {
      change =
          distance - (workout.getUserDistance() != 0 ? workout.getUserDistance() : workout.getDistance());
    }
    transaction.update(goalRef, userDaysDistance, FieldValue.increment(change));

    // The shoe's total moves by the same delta, while its entry for this workout is set outright
    // to the new distance, or to the recorded distance when the override is cleared.
    if (workout.getShoesId() != null && !workout.getShoesId().isEmpty()) {
      int newValue = distance != 0 ? distance : workout.getDistance();
      String workoutsDistance = "workouts." + workout.getWorkoutId() + ".distance";
      DocumentReference shoesRef = refs.getUserById(workout.getShoesId());
      transaction.update(
          shoesRef,
          "distance",
          FieldValue.increment(change),
          workoutsDistance,
          newValue);
    }
    // Storing 0 here marks the override as cleared, which is what the next call reads when picking
    // its base value.
    transaction.update(workoutRef, "userDistance", distance);
    return null;
  }
}
