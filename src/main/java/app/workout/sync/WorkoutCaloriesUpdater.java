/*
 * Overrides a workout's calorie figure inside a Firestore transaction and shifts the user's
 * per-day calorie total on the goal document by the same difference. setCalories starts the
 * transaction. Its function reads the workout, computes a delta against whatever value currently
 * counts, increments the day total and stores the new override. Both writes commit together or not
 * at all.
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

public class WorkoutCaloriesUpdater {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutCaloriesUpdater(
      FirebaseFirestore firestore, FirestoreDataSource refs, TaskAdapter writer) {
    this.firestore = firestore;
    this.refs = refs;
    this.writer = writer;
  }

  private Void runCaloriesUpdate(
      String userId, String workoutId, int calories, Transaction transaction)
      throws FirebaseFirestoreException {
    return applyCaloriesChange(transaction, userId, workoutId, calories);
  }

  /**
   * runTransaction is called right away, so the transaction starts when this method is called
   * rather than when the Completable is subscribed; the returned task is handed to
   * writer.toCompletable.
   */
  public Completable setCalories(String userId, String workoutId, int calories) {
    return writer.toCompletable(
        firestore.runTransaction(t -> runCaloriesUpdate(userId, workoutId, calories, t)));
  }

  /**
   * Firestore may rerun this function when documents change under it, so every write is derived
   * from the transactional read. A calories of 0 clears the override; negative values are rejected
   * before anything is read.
   */
  Void applyCaloriesChange(
      Transaction transaction, String userId, String workoutId, int calories)
      throws FirebaseFirestoreException {
    if (calories < 0) {
      throw new FirebaseFirestoreException(
          "UserCalories must be greater than 0", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
    }
    DocumentReference workoutRef = refs.getTagById(workoutId);
    DocumentReference goalRef = refs.getGoalById(userId);
    Workout workout = transaction.get(workoutRef).toObject(Workout.class);
    if (workout == null) {
      throw new FirebaseFirestoreException(
          "Workout document not found", FirebaseFirestoreException.Code.NOT_FOUND);
    }
    // The day key is the workout's local date in the device's default zone, formatted as
    // yyyy-MM-dd and used as a nested field path under userDays.
    String dateStr =
        LocalDate.from(workout.getDate().toInstant().atZone(ZoneId.systemDefault()))
            .format(DateTimeFormatter.ISO_LOCAL_DATE);
    String userDaysCalories = "userDays." + dateStr + ".calories";

    // The delta is taken against the value currently counted: the override if nonzero, else the
    // recorded calories. Example: recorded 300 with no override, setting 350 gives +50; later
    // setting 0 with override 350 gives 300 - 350 = -50, which restores the day total; setting 0
    // with no override gives 0.
    int change;
    if (calories == 0) {
      // reset to the original
      change =
          workout.getUserCalories() != 0 ? workout.getCalories() - workout.getUserCalories() : 0;
    } else {
      change =
          calories - (workout.getUserCalories() != 0 ? workout.getUserCalories() : workout.getCalories());
    }
    transaction.update(goalRef, userDaysCalories, FieldValue.increment(change));
    transaction.update(workoutRef, "userCalories", calories);
    return null;
  }
}
