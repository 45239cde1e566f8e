/*
 * Overwrites an existing workout document in Firestore with the given UserTraining, exposed as a
 * Completable that runs on subscription. updateWorkout rejects a training with no workout id, then
 * one with null or empty zones, both with INVALID_ARGUMENT. It then locates the document by user
 * id and workout id through FirestorePaths, sets the training's date to now, and writes the whole
 * object. Completion or failure comes from the Task listeners.
 */
package app.storage;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.data.firestore.FirestorePaths;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Date;
import java.util.Objects;

import org.brimeria.core.domain.model.userPlan.UserTraining;

/**
 * Updates an existing workout stored in Firestore
 */
public class WorkoutUpdater {

    private final FirebaseFirestore firestore;
    private final String userId;
    private final UserTraining training;

    public WorkoutUpdater(final FirebaseFirestore firestore,
                          final String userId,
                          final UserTraining training) {
        Objects.requireNonNull(firestore);
        Objects.requireNonNull(userId);
        Objects.requireNonNull(training);
        this.firestore = firestore;
        this.userId = userId;
        this.training = training;
    }

    /**
     * Let RxJava know that the action has finished
     */
    private static void signalComplete(
            final CompletableEmitter completable,
            final Void aVoid) {
        completable.onComplete();
    }

    /**
     * Updates UserTraining object to Firestore. Reports an error if one occurs.
     * The param `completable` is the RxJava emitter to notify of progress
     */
    private void updateWorkout(final CompletableEmitter completable) {
        // The workout id selects which document is overwritten, so it is checked first; without it
        // there is no target path to build.
        if (training.getWorkoutId() == null) {
            completable.onError(
                    new FirebaseFirestoreException(
                            "Workout.id is null",
                            FirebaseFirestoreException.Code.INVALID_ARGUMENT));
            return;
        }
        // Same zones rule as in WorkoutCreator, so an update cannot store a workout that creation
        // would refuse.
        if (training.getZones() == null || training.getZones().isEmpty()) {
            completable.onError(
                    new FirebaseFirestoreException(
                            "Workout without training zones. Provided=" + training.getZones(),
                            FirebaseFirestoreException.Code.INVALID_ARGUMENT));
            return;
        }

        final DocumentReference reference =
                FirestorePaths.customRunDocument(firestore, userId, training.getWorkoutId());
        // The stored date changes to the time of this update, so after an update it no longer
        // shows when the workout was first saved.
        training.setDate(new Date());
        // set without merge options replaces the whole document, so every field of training is
        // written again and fields absent from the object are not kept.
        reference
                .set(training)
                .addOnSuccessListener(aVoid -> signalComplete(completable, aVoid))
                .addOnFailureListener(completable::onError);
    }

    public Completable update() {
        return Completable.create(this::updateWorkout);
    }
}
