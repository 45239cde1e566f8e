/*
 * Overrides a workout's duration inside a Firestore transaction and carries the difference to the
 * user's per-day duration total and, when the workout has shoes, to the shoe document. setDuration
 * starts the transaction. Its function reads the workout and computes one delta against the value
 * currently counted. It applies that delta to the day and shoe totals, rewrites the shoe's
 * per-workout duration and stores the override, so all of it commits together.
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

public class WorkoutDurationUpdater {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutDurationUpdater(
      FirebaseFirestore firestore, FirestoreDataSource refs, TaskAdapter writer) {
    this.firestore = firestore;
    this.refs = refs;
    this.writer = writer;
  }

  private Void runDurationUpdate(
      String userId, String workoutId, int duration, Transaction transaction)
      throws FirebaseFirestoreException {
    return applyDurationChange(transaction, userId, workoutId, duration);
  }

  /**
   * runTransaction is called immediately, so the transaction starts when this method is called
   * rather than on subscription.
   */
  public Completable setDuration(String userId, String workoutId, int duration) {
    return writer.toCompletable(
        firestore.runTransaction(t -> runDurationUpdate(userId, workoutId, duration, t)));
  }

  /**
   * A duration of 0 clears the override; negative values are rejected before any read. Firestore
   * may rerun this function on contention, so every write comes from the transactional read.
   */
  Void applyDurationChange(
      Transaction transaction, String userId, String workoutId, int duration)
      throws FirebaseFirestoreException {
    if (duration < 0) {
      throw new FirebaseFirestoreException(
          "UserDuration must be greater than 0", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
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
    String userDaysDuration = "userDays." + dateStr + ".duration";

    // The delta is taken against the currently counted value: the override if nonzero, else the
    // recorded duration. Example: recorded 1800 with no override, setting 2000 gives +200; later
    // setting 0 with override 2000 gives 1800 - 2000 = -200, restoring the recorded total.
    long change;
    if (duration == 0) {
      // reset to the original
      change =
          workout.getUserDuration() != 0
              ? workout.getDuration() - workout.getUserDuration()
              : 0;
    } else {
      change =
          duration - (workout.getUserDuration() != 0 ? workout.getUserDuration() : workout.getDuration());
    }
    transaction.update(goalRef, userDaysDuration, FieldValue.increment(change));

    // The shoe's total moves by the same delta, while its entry for this workout is set outright
    // to the new duration, or to the recorded duration when the override is cleared.
    if (workout.getShoesId() != null && !workout.getShoesId().isEmpty()) {
      int newValue = duration != 0 ? duration : workout.getDuration();
      String workoutsDuration = "workouts." + workout.getWorkoutId() + ".duration";
      DocumentReference shoesRef = refs.getUserById(workout.getShoesId());
      transaction.update(
          shoesRef,
          "duration",
          FieldValue.increment(change),
          workoutsDuration,
          newValue);
    }
    // Storing 0 here marks the override as cleared, which is what the next call reads when picking
    // its base value.
    transaction.update(workoutRef, "userDuration", duration);
    return null;
  }
}
