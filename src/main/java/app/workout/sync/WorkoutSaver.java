/*
 * Records a new workout, and everything derived from it, in one Firestore write batch. The batch
 * covers the day counters on the goal document, best results in the stats document, shoe totals,
 * the training-plan link, the chunked data lists and the workout document itself. save chains a
 * validation Completable before the write Completable, so the batch is built only after the inputs
 * pass, and both run again on each subscription. The write blocks the subscribing thread for up to
 * three seconds while the commit is awaited.
 */
package app.workout.sync;


import java.util.Date;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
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
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.SimpleWorkout;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

import app.userbest.UserWorkoutBestEntity;
import app.userbest.WorkoutRemoteEntity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WorkoutSaver {
  private final FirebaseFirestore firestore;
  private final FirestoreDataSource refs;
  private final String userId;
  private final Workout workout;
  private final List splits;
  private final List dataPoints;
  private final List dynamicData;
  private final UserTraining userTraining;
  private final UserTrainings userTrainings;

  /**
   * Only firestore is checked here; a missing userId, workout or training input is reported by
   * validate when save is subscribed, not thrown from the constructor.
   */
  public WorkoutSaver(
      FirebaseFirestore firestore,
      FirestoreDataSource refs,
      String userId,
      Workout workout,
      List dataPoints,
      List splits,
      List dynamicData,
      UserTraining userTraining,
      UserTrainings userTrainings) {
    this.firestore = Objects.requireNonNull(firestore);
    this.refs = refs;
    this.userId = userId;
    this.workout = workout;
    this.dataPoints = dataPoints;
    this.splits = splits;
    this.dynamicData = dynamicData;
    this.userTraining = userTraining;
    this.userTrainings = userTrainings;
  }

  /**
   * Checks run in order and only the first failure is reported: signed-in user, workout, non-empty
   * workoutId, date, and in training mode both training objects.
   */
  private void validate(CompletableEmitter emitter) {
    if (userId == null) {
      emitter.onError(
          new DatabaseException(DatabaseException.ErrorCode.UNAUTHENTICATED, "User not signed in"));
    } else if (workout == null) {
      emitter.onError(
          new DatabaseException(DatabaseException.ErrorCode.INVALID_ARGUMENT, "Workout is null"));
    } else if (workout.getWorkoutId() == null || workout.getWorkoutId().isEmpty()) {
      emitter.onError(
          new DatabaseException(
              DatabaseException.ErrorCode.INVALID_ARGUMENT, "Workout.workoutId is null"));
    } else if (workout.getDate() == null) {
      emitter.onError(
          new DatabaseException(
              DatabaseException.ErrorCode.INVALID_ARGUMENT, "Workout.date is null"));
    } else if (workout.getMode() == 1 // training mode
        && (userTraining == null || userTrainings == null)) {
      emitter.onError(
          new DatabaseException(
              DatabaseException.ErrorCode.INVALID_ARGUMENT,
              "UserTraining is null while Workout.mode is set to MODE_TRAINING"));
    } else {
      emitter.onComplete();
    }
  }

  private void write(CompletableEmitter emitter) throws DatabaseException {
    // Repeats validate's null checks, so write never dereferences a missing user or workout even
    // if it runs on its own.
    if (userId == null || workout == null) {
      emitter.onError(
          new DatabaseException(
              DatabaseException.ErrorCode.INVALID_ARGUMENT,
              "WTF: This should not happen. UserId=" + userId + ". Workout=" + workout));
      return;
    }
    WriteBatch transaction = firestore.batch();

    DocumentReference goalDoc = refs.getGoalById(userId);
    // The day key is the workout's local date in the device's default zone, as yyyy-MM-dd, and the
    // day field stores that same string.
    String dateStr =
        LocalDate.from(workout.getDate().toInstant().atZone(ZoneId.systemDefault()))
            .format(DateTimeFormatter.ISO_LOCAL_DATE);
    String day = "userDays." + dateStr + ".day";
    String count = "userDays." + dateStr + ".count";
    String distance = "userDays." + dateStr + ".distance";
    String duration = "userDays." + dateStr + ".duration";
    String calories = "userDays." + dateStr + ".calories";
    transaction.update(goalDoc, day, dateStr);
    // The day totals grow by the recorded distance, duration and calories, and the count rises by
    // one.
    transaction.update(goalDoc, count, increment(1));
    transaction.update(goalDoc, distance, increment(workout.getDistance()));
    transaction.update(goalDoc, duration, increment(workout.getDuration()));
    transaction.update(goalDoc, calories, increment(workout.getCalories()));

    // Stats are written only when createFromWorkout returns at least one best, and the whole
    // bests.<workoutId> entry is replaced.
    List<UserBest> bests = UserBest.createFromWorkout(workout, true);
    if (!bests.isEmpty()) {
      DocumentReference statsDoc = refs.getStatsById(userId);
      String workoutId = "bests." + workout.getWorkoutId();
      transaction.update(statsDoc, workoutId, UserWorkoutBestEntity.toEntity(bests));
    }

    // A shoe document gains one count, the recorded distance and duration, and a summary entry
    // keyed by the workout id, but only when the workout names a non-empty shoe id.
    if (workout.getShoesId() != null && !workout.getShoesId().isEmpty()) {
      DocumentReference shoesDoc = refs.getUserById(workout.getShoesId());
      SimpleWorkout simpleWorkout = new SimpleWorkout.Builder(workout).build();
      String workoutId = "workouts." + workout.getWorkoutId();
      transaction.update(
          shoesDoc,
          "count",
          increment(1),
          "distance",
          increment(workout.getDistance()),
          "duration",
          increment(workout.getDuration()),
          workoutId,
          WorkoutRemoteEntity.toEntity(simpleWorkout));
    }

    // The plan entry is looked up by the plan date of the passed userTraining, not by the workout
    // date, and is stamped with the workout id and date. The trainings object is written back with
    // set even when no entry matched.
    if (workout.getMode() == 1 && userTraining != null && userTrainings != null) {
      DocumentReference userTrainingsDoc = refs.getPhotoById(userId);
      UserTraining ut = userTrainings.getUserTrainingByPlanDate(userTraining.getDate());
      if (ut != null) {
        ut.setWorkoutId(workout.getWorkoutId());
        ut.setDone(workout.getDate());
      }
      transaction.set(userTrainingsDoc, userTrainings);
    }

    // Chunks are built when any of the three lists is present. Each chunk receives the id of the
    // document that refs.getAchievementsSnapshot returns, plus the workout and user ids, before
    // being set there.
    if (dataPoints != null || splits != null || dynamicData != null) {
      List<WorkoutData> workoutDataList =
          WorkoutData.createWithDataLimitSplit(dataPoints, splits, dynamicData, 2000, 2000, 2000);
      for (WorkoutData data : workoutDataList) {
        // each data chunk goes into its own new document
        DocumentReference doc = refs.getAchievementsSnapshot();
        data.setWorkoutDataId(doc.getId());
        data.setWorkoutId(workout.getWorkoutId());
        data.setUserId(userId);
        transaction.set(doc, data);
      }
    }

    DocumentReference workoutDoc = refs.getTagById(workout.getWorkoutId());
    // The passed workout object is changed to carry userId, and set then replaces the whole
    // workout document with it.
    workout.setUserId(userId);
    transaction.set(workoutDoc, workout);
    try {
      Task firestoreTask = transaction.commit();
      // Waits at most three seconds. A timeout is reported as completion, so subscribers may see
      // success before the commit is acknowledged, while exceptions raised by await go to onError.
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

  private Completable buildValidation() {
    return Completable.create(this::validate);
  }

  private Completable buildWrite() {
    return Completable.create(this::write);
  }

  /**
   * validate must complete before write is subscribed, so an error from validate skips the write
   * entirely.
   */
  public Completable save() {
    return buildValidation().andThen(buildWrite());
  }

  /**
   * Protected, so a subclass can supply other increments; every counter change in write goes
   * through this method.
   */
  protected FieldValue increment(int totalValuesChange) {
    return FieldValue.increment(totalValuesChange);
  }
}
