/*
 * Saves a new UserTraining as a Firestore document, exposed as a Completable whose work runs on
 * each subscription. writeWorkout checks that the training has zones and gets a document reference
 * from FirestorePaths. It then stamps the training with that reference's id and the current date,
 * writes it with set, and maps the Task's success or failure onto the emitter. The training object
 * passed in is mutated, and a second subscription repeats the stamping and the write.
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
 * Creates and saves a new workout to Firestore
 */
public class WorkoutCreator {

    private final FirebaseFirestore firestore;
    private final String userId;
    private final UserTraining training;

    public WorkoutCreator(final FirebaseFirestore firestore,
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
     * Writes UserTraining object to Firestore. Reports an error if one occurs
     * The completable param is the RxJava emitter to notify of progress
     */
    private void writeWorkout(final CompletableEmitter completable) {
        // Null or empty zones fail with INVALID_ARGUMENT before any reference is made or any field
        // of the training is changed.
        if (training.getZones() == null || training.getZones().isEmpty()) {
            completable.onError(
                    new FirebaseFirestoreException(
                            "Workout without training zones. Provided=" + training.getZones(),
                            FirebaseFirestoreException.Code.INVALID_ARGUMENT));
            return;
        }

        final DocumentReference reference =
                FirestorePaths.customRunsOwnerDocument(firestore, userId);
        // The id must be stored before set so the written document carries its own id, which
        // WorkoutUpdater reads to locate it again.
        training.setWorkoutId(reference.getId());
        // The date is the moment of writing, not a value supplied by the caller; any earlier date
        // on the training is overwritten.
        training.setDate(new Date());
        reference
                .set(training)
                .addOnSuccessListener(aVoid -> signalComplete(completable, aVoid))
                .addOnFailureListener(completable::onError);
    }

    public Completable save() {
        return Completable.create(this::writeWorkout);
    }
}
