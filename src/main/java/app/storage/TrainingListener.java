package app.storage;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.firestore.FirestorePaths;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.brimeria.core.domain.model.userPlan.UserTraining;

/**
 * Watches the user's trainings in Firestore. The Firestore listener is
 * added on subscription and removed when the subscription is cancelled.
 */
public class TrainingListener {

    private final FirebaseFirestore firestore;
    private final String userId;
    /**
     * Only one registration is kept per instance. Each subscription replaces it, and cancelling
     * removes the registration of that subscription.
     */
    private ListenerRegistration listenerRegistration;

    public TrainingListener(final FirebaseFirestore firestore,
                            final String userId) {
        Objects.requireNonNull(firestore);
        Objects.requireNonNull(userId);
        this.firestore = firestore;
        this.userId = userId;
    }

    /**
     * Repeated calls are harmless: after the first, the field is null and nothing is removed.
     */
    private void removeListener() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        listenerRegistration = null;
    }

    /**
     * Return to the Observer all workouts, newest first
     *
     * @param emitter           used to notify Observer of data
     * @param documentSnapshots the workouts found in Firestore
     * @param e                 an error that may happen along the way
     */
    private static void emitTrainings(final ObservableEmitter<List<UserTraining>> emitter,
                                      final QuerySnapshot documentSnapshots,
                                      final FirebaseFirestoreException e) {
        if (e != null) {
            // A listener error ends the stream with that error.
            emitter.onError(e);
            return;
        }

        final List<UserTraining> userTrainingList;
        if (documentSnapshots != null) {
            userTrainingList = documentSnapshots.toObjects(UserTraining.class);
            // Every stored training needs a date, since comparing a null date throws.
            Collections.sort(userTrainingList, Comparator.comparing(UserTraining::getDate).reversed());
        } else {
            // A null snapshot without an error still emits an empty list.
            userTrainingList = new ArrayList<>();
        }
        emitter.onNext(userTrainingList);
    }


    /**
     * Watch for changes in Firestore
     *
     * The emitter param is the RxJava emitter to report to Observer
     */
    private void subscribe(final ObservableEmitter<List<UserTraining>> emitter) {
        // Disposing the subscription removes the Firestore listener.
        final ListenerRegistration registration = FirestorePaths
                .customRunsCollection(firestore, userId)
                .addSnapshotListener((documentSnapshots, e) ->
                        emitTrainings(emitter, documentSnapshots, e));
        listenerRegistration = registration;
        emitter.setCancellable(registration::remove);
    }

    /**
     * @return an Observable that reports all workouts from Firestore each
     * time they change
     */
    public Observable<List<UserTraining>> observeTrainings() {
        // Each subscription adds a listener that emits the full sorted list on every change.
        return Observable.create(this::subscribe);
    }
}
