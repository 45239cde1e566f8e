/*
 * Rebuilds a user's day-by-day workout history from scratch. rebuildHistory fetches all of the
 * user's workouts from the server, then computeHistory folds them into per-day totals. A Firestore
 * transaction stores the result, writing the history document only when it does not yet exist. The
 * chain is subscribed on the io scheduler, and the UserHistory it emits is the one the transaction
 * wrote.
 */
package app.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.Transaction;

import app.data.firestore.FirestorePaths;

import app.workouts.WorkoutQueries;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Objects;

import java.util.Collections;
import java.util.List;

import org.brimeria.core.domain.model.user.UserDay;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.workout.Workout;

public class UserHistoryLoader {

    private final FirebaseFirestore firestore;
    private final String userId;

    public UserHistoryLoader(FirebaseFirestore firestore, String userId) {
        this.firestore = Objects.requireNonNull(firestore);
        this.userId = Objects.requireNonNull(userId);
    }

    public Single<UserHistory> rebuildHistory() {
        return loadWorkouts()
                .flatMap(this::buildHistory)
                .subscribeOn(Schedulers.io());
    }

    private Single<UserHistory> buildHistory(List<Workout> workouts) {
        return Single.create(emitter -> saveHistory(workouts, emitter));
    }

    Single<List<Workout>> loadWorkouts() {
        return Single.create(this::fetchWorkouts);
    }

    private void fetchWorkouts(SingleEmitter<List<Workout>> emitter) {
        WorkoutQueries.workoutsByUser(firestore, userId)
                .get(Source.SERVER)
                .addOnSuccessListener(snapshot -> emitWorkout(emitter, snapshot))
                .addOnFailureListener(emitter::onError);
    }

    private static void emitWorkout(SingleEmitter<List<Workout>> emitter, QuerySnapshot snapshot) {
        emitter.onSuccess(snapshot.toObjects(Workout.class));
    }

    /**
     * Groups workouts by calendar day in the device's default time zone. Workouts without a date
     * are skipped, and null or empty input gives a history with only the user id set. Example: two
     * workouts on one day with distances 5 and 3 give a single day with count 2 and distance 8.
     */
    UserHistory computeHistory(List<Workout> workouts) {
        UserHistory history = new UserHistory();
        history.setUserId(userId);
        if (workouts != null && !workouts.isEmpty()) {
            for (Workout workout : workouts) {
                if (workout.getDate() != null) {
                    LocalDate localDate =
                            workout.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                    // A null day means this date has no entry yet, so the else branch creates it.
                    // Later workouts on the same date add to its totals.
                    UserDay day = history.getUserDay(localDate);
                    if (day != null) {
                        day.setCount(day.getCount() + 1);
                        day.setDistance(day.getDistance() + workout.getUserOrRealDistance());
                        day.setDuration(day.getDuration() + workout.getUserOrRealDuration());
                        day.setCalories(day.getCalories() + workout.getUserOrRealCalories());
                    } else {
                        UserDay newDay = new UserDay();
                        newDay.setDate(localDate);
                        newDay.setCount(1);
                        newDay.setDistance(workout.getUserOrRealDistance());
                        newDay.setDuration(workout.getUserOrRealDuration());
                        newDay.setCalories(workout.getUserOrRealCalories());
                        history.addUserDays(Collections.singletonList(newDay));
                    }
                }
            }
        }
        return history;
    }

    private void saveHistory(List<Workout> workouts, SingleEmitter<UserHistory> emitter) {
        firestore
                .runTransaction(transaction -> createHistoryTransaction(workouts, transaction))
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError);
    }

    /**
     * Firestore may run this function more than once when the document changes at the same time,
     * so it reads and writes only through the transaction and recomputes the history on each run.
     * An existing history aborts the transaction with ALREADY_EXISTS, which reaches the Single as
     * an error, so a stored history is not overwritten.
     */
    private UserHistory createHistoryTransaction(
            List<Workout> workouts, Transaction transaction)
            throws FirebaseFirestoreException {
        UserHistory history;
        com.google.firebase.firestore.DocumentReference ref = FirestorePaths.userHistoryDocument(firestore, userId);
        UserHistory curHistory = transaction.get(ref).toObject(UserHistory.class);
        if (curHistory == null) {
            history = computeHistory(workouts);
            transaction.set(ref, history);
        } else {
            throw new FirebaseFirestoreException(
                    "UserHistory already exist", FirebaseFirestoreException.Code.ALREADY_EXISTS);
        }
        return history;
    }
}
