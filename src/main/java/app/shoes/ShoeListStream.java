/*
 * Exposes the shoes returned by the Firestore query from paths.getAuthUser() as a live Observable.
 * It emits a fresh list of mapped shoes on every snapshot until a listener error occurs or the
 * subscriber disposes.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;
import app.userbest.ShoesRemoteEntity;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public class ShoeListStream {

    private final FirestoreDataSource paths;

    public ShoeListStream(FirestoreDataSource paths) {
        this.paths = paths;
    }

    public Observable observeShoes() {
        return Observable.create(
                this::subscribeShoes
        );
    }

    private void subscribeShoes(ObservableEmitter emitter) {
        ListenerRegistration reg = paths.getAuthUser()
                .addSnapshotListener((snapshot, error) -> emitShoes(
                        emitter,
                        (QuerySnapshot) snapshot,
                        error));
        Objects.requireNonNull(reg);
        // Stop listening when the subscriber goes away.
        emitter.setCancellable(() ->
                reg.remove()
        );
    }

    private static void emitShoes(ObservableEmitter emitter, QuerySnapshot snapshot, FirebaseFirestoreException error) {
        // A listener error terminates the Observable, so a subscriber has to resubscribe to keep
        // receiving shoes.
        if (error != null) {
            emitter.onError(error);
            return;
        }
        if (snapshot != null && !snapshot.isEmpty()) {
            // Each snapshot is mapped in full rather than as changes, so subscribers receive the
            // whole current list, with every entity passed through ShoeDocumentMapper.
            List shoes = (List) snapshot.toObjects(ShoesRemoteEntity.class).stream()
                    .map(new ShoeDocumentMapper()).collect(Collectors.toList());
            emitter.onNext(shoes);
            return;
        }
        // A null or empty snapshot still emits an empty list, so a user with no shoes gets an
        // event instead of nothing.
        emitter.onNext(new ArrayList());
    }
}
