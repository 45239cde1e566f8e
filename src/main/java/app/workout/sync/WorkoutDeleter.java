/*
 * Removes a workout and undoes its contributions in one Firestore write batch. The batch covers
 * the day counters on the goal document, the workout's entry under bests in the stats document,
 * the shoe document's totals and workout entry, the training-plan link and each supplied data
 * chunk. The caller supplies the workout, its data chunks and the user's trainings up front;
 * nothing is read from Firestore. save wraps delete in a Completable, so the batch is built and
 * committed on each subscription, blocking the subscribing thread for up to three seconds.
 */
package app.workout.sync;


import java.util.Date;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.WriteBatch;

import app.data.firestore2.FirestoreDataSource;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WorkoutDeleter {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final String userId;
  private final Workout workout;
  private final List<WorkoutData> workoutData;
  private final UserTrainings userTrainings;

  /**
   * Only firestore, userId and workout are null-checked here. A null workoutData skips chunk
   * deletion, and a null userTrainings is rejected later, when the workout is in training mode.
   */
  public WorkoutDeleter(
      FirebaseFirestore firestore,
      FirestoreDataSource refs,
      String userId,
      Workout workout,
      List<WorkoutData> workoutData,
      UserTrainings userTrainings) {
    this.firestore = Objects.requireNonNull(firestore);
    this.refs = refs;
    this.userId = Objects.requireNonNull(userId);
    this.workout = Objects.requireNonNull(workout);
    this.workoutData = workoutData;
    this.userTrainings = userTrainings;
  }

  private void delete(CompletableEmitter emitter) {
    if (workout.getMode() == 1 && userTrainings == null) { // training mode
      emitter.onError(
          new FirebaseFirestoreException(
              "UserTrainings is null while Workout.mode is set to MODE_TRAINING",
              FirebaseFirestoreException.Code.INVALID_ARGUMENT));
    } else {
      // Every write goes into one batch, so if any of them fails, for example an update on a
      // document that does not exist, the whole commit fails.
      WriteBatch transaction = firestore.batch();

      String dateStr =
          LocalDate.from(workout.getDate().toInstant().atZone(ZoneId.systemDefault()))
              .format(DateTimeFormatter.ISO_LOCAL_DATE);
      String count = "userDays." + dateStr + ".count";
      String distance = "userDays." + dateStr + ".distance";
      String duration = "userDays." + dateStr + ".duration";
      String calories = "userDays." + dateStr + ".calories";
      DocumentReference goalDoc = refs.getGoalById(userId);
      // The day totals are reduced by the workout's user-or-real figures, and the count drops by
      // one.
      transaction.update(goalDoc, count, increment(-1));
      transaction.update(goalDoc, distance, increment(-workout.getUserOrRealDistance()));
      transaction.update(goalDoc, duration, increment(-workout.getUserOrRealDuration()));
      transaction.update(goalDoc, calories, increment(-workout.getUserOrRealCalories()));

      DocumentReference statsDoc = refs.getStatsById(userId);
      String workoutId = "bests." + workout.getWorkoutId();
      transaction.update(statsDoc, workoutId, deleteField());

      // Shoe totals are touched only when the workout names a non-empty shoe id. The shoe document
      // loses one from count and the workout's distance and duration, and its workouts.<workoutId>
      // entry is removed.
      if (workout.getShoesId() != null && !workout.getShoesId().isEmpty()) {
        DocumentReference shoesDoc = refs.getUserById(workout.getShoesId());
        String workoutToDelete = "workouts." + workout.getWorkoutId();
        transaction.update(
            shoesDoc,
            "count",
            FieldValue.increment(-1L),
            "distance",
            FieldValue.increment(-workout.getUserOrRealDistance()),
            "duration",
            FieldValue.increment(-workout.getUserOrRealDuration()),
            workoutToDelete,
            FieldValue.delete());
      }

      // In training mode, the plan entry for the workout's date is unlinked by clearing workoutId
      // and done, and the whole trainings object is written back with set, replacing the stored
      // document. If no entry matches that date, nothing is written for the plan.
      if (workout.getMode() == 1 && userTrainings != null) {
        UserTraining ut = userTrainings.getUserTrainingByDate(workout.getDate());
        if (ut != null) {
          ut.setWorkoutId(null);
          ut.setDone(null);
          DocumentReference userTrainingsDoc = refs.getPhotoById(userId);
          transaction.set(userTrainingsDoc, userTrainings);
        }
      }

      if (workoutData != null) {
        for (WorkoutData data : workoutData) {
          // Each chunk must carry its id; a null id throws NullPointerException inside delete, and
          // Completable.create passes that throw to the subscriber as an error.
          transaction.delete(
              refs.getAchievementById(Objects.requireNonNull(data.getWorkoutDataId())));
        }
      }
      transaction.delete(refs.getTagById(workout.getWorkoutId()));
      try {
        Task firestoreTask = transaction.commit();
        // Blocks until the commit finishes or three seconds pass. A TimeoutException is reported
        // as completion, so subscribers can see success while the batch is still pending; other
        // exceptions, such as the ExecutionException that await throws for a failed commit, go to
        // onError.
        Tasks.await(firestoreTask, 3, TimeUnit.SECONDS);
        if (firestoreTask.isSuccessful()) {
          emitter.onComplete();
        } else {
          emitter.onError(
              new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
        }
      } catch (Exception e) {
        if (e instanceof TimeoutException) {
          emitter.onComplete();
        } else {
          emitter.onError(e);
        }
      }
    }
  }

  /**
   * Protected, so a subclass can supply other field values; delete uses this method and increment
   * for the goal and stats updates, while the shoe update builds its values directly.
   */
  protected FieldValue deleteField() {
    return FieldValue.delete();
  }

  /**
   * Each subscription runs delete again, building and committing a new batch.
   */
  public Completable save() {
    return Completable.create(this::delete);
  }

  protected FieldValue increment(int totalValuesChange) {
    return FieldValue.increment(totalValuesChange);
  }
}
