/*
 * Implements UserRepository over Firestore and Firebase Storage for the signed-in user's profile,
 * weights, history, trainings, shoes and bests. Two styles sit side by side. Most Rx methods first
 * check auth.getUid() and then build a short-lived helper such as ShoeDeleter, WorkoutCreator or
 * DocumentMapper from the shared firestore, dataSource, photoReferences and taskAdapter. LiveData
 * methods create a fresh MutableLiveData, pass it to UserDataRepository and return the LiveData it
 * hands back. fetchHistory adds a recovery step that rebuilds a history document Firestore reports
 * as missing.
 */
package app.firebase;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.DocumentGetLiveData;
import app.data.firestore2.DocumentMapper;
import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.firestore.UserWeightQueries;
import app.repository.BestsRepository;
import app.repository.UserDataRepository;
import app.repository.UserDataWriter;
import app.result.Result;
import app.shoes.MainShoeUpdater;
import app.shoes.ShoeCreationRepository;
import app.shoes.ShoeDeleter;
import app.shoes.ShoeFlagUpdater;
import app.shoes.ShoeListStream;
import app.shoes.ShoeNameUpdater;
import app.shoes.ShoePhotoRemover;
import app.shoes.ShoePhotoUpdater;
import app.storage.DocumentDeleter;
import app.storage.TrainingListener;
import app.storage.WorkoutCreator;
import app.storage.WorkoutUpdater;
import app.storage2.ShoePhotoReferences;
import app.userbest.ShoesRemoteEntity;
import app.userbest.UserBestsRemoteEntity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.FirebaseStorage;

import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.userPlan.UserTraining;

import repository.api.UserRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Most operations need a non-null auth.getUid(). Without one they fail through the returned type's
 * error channel instead of throwing. Helpers are created per call and keep no state between calls.
 */
public class FirestoreFitnessRepository implements UserRepository {
    private final FirebaseFirestore firestore;
    private final FirebaseAuth auth;
    private final UserDataRepository userDataRepository;
    private final TaskAdapter taskAdapter;
    /**
     * Built from the same firestore and auth, and supplies the document references (user, stats,
     * workout, route) that DocumentMapper and the helpers read.
     */
    private final FirestoreDataSource dataSource;
    /**
     * Wraps the FirebaseStorage passed in, and only the shoe helpers that handle photos (remover,
     * deleter, updater, creator) receive it.
     */
    private final ShoePhotoReferences photoReferences;

    public FirestoreFitnessRepository(
            FirebaseFirestore firestore,
            FirebaseStorage firebaseStorage,
            UserDataRepository userDataRepository,
            FirebaseAuth auth
    ) {
        this.firestore = firestore;
        this.userDataRepository = userDataRepository;

        this.auth = auth;

        dataSource = new FirestoreDataSource(firestore, auth);
        photoReferences = new ShoePhotoReferences(firebaseStorage);
        // Shared by the same four photo-handling helpers as photoReferences.
        taskAdapter = new TaskAdapter();
    }


    // A missing history document is rebuilt instead of being reported as an error.
    private SingleSource resolveUserHistory(Result<UserHistory> historyResult) {
        // Success needs both the flag and a non-null value; a success carrying null falls through
        // to the error checks, and with no error either it ends in the generic failure.
        if (historyResult.isSuccess() && historyResult.value != null) {
            return Single.just(historyResult.value);
        } else if (historyResult.error != null) {
            // Only a Firestore NOT_FOUND triggers the rebuild; other Firestore codes such as
            // PERMISSION_DENIED, and errors of any other type, are passed on unchanged.
            if (
                    (historyResult.error instanceof FirebaseFirestoreException)
                            && ((FirebaseFirestoreException) historyResult.error).getCode()
                            == FirebaseFirestoreException.Code.NOT_FOUND
            ) {
                // The Single from rebuildHistory becomes the result, so its value or its failure
                // is what fetchHistory emits.
                return userDataRepository.rebuildHistory();
            } else {
                return Single.error(historyResult.error);
            }
        } else {
            // Reached when the Result is neither a usable success nor carries an error.
            return Single.error(new Exception("Unexpected error"));
        }

    }

    @Override
    public Observable fetchProfile(String userId) {
        // Observes getUserById for the userId argument rather than auth.getUid(), so this stream
        // has no sign-in guard, and each emission is converted with ShoesRemoteEntity.fromEntity.
        return new DocumentMapper<>(
                ShoesRemoteEntity.class,
                dataSource.getUserById(userId)
        )
                .observe()
                .map((shoesRemoteEntity) -> ShoesRemoteEntity.fromEntity(shoesRemoteEntity));
    }

    @Override
    public LiveData<Result<Void>> observeWeightAt(int position, float weight) {
        // Each call creates its own MutableLiveData, so separate calls never share a LiveData.
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        // No range check is made on position or weight here; both go straight to
        // updateWeightEntry.
        return userDataRepository.updateWeightEntry(position, weight, liveData);
    }

    @Override
    public Completable deleteWorkout(String id) {
        // The check runs before any helper is built, so helpers never receive a null auth.getUid().
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Delegates to ShoePhotoRemover.removePhoto keyed by the uid and the given id, with the
        // shared storage references and task adapter.
        return new ShoePhotoRemover(
                firestore,
                dataSource,
                photoReferences,
                taskAdapter
        ).removePhoto(auth.getUid(), id);
    }

    @Override
    public Completable deleteAccount(String id) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // DocumentDeleter gets the uid and id at construction, and the Completable from delete()
        // is returned as is.
        return new DocumentDeleter(
                firestore,
                auth.getUid(),
                id
        ).delete();
    }

    @Override
    public Observable fetchUser() {
        if (auth.getUid() == null) {
            return Observable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Streams the user's trainings from TrainingListener.observeTrainings for the uid.
        return new TrainingListener(
                firestore,
                auth.getUid()
        ).observeTrainings();
    }

    @Override
    public Completable saveTraining(UserTraining userTraining) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // New trainings go through WorkoutCreator.save; updateTraining uses WorkoutUpdater.update
        // with the same arguments.
        return new WorkoutCreator(firestore, auth.getUid(), userTraining).save();
    }

    @Override
    public Completable setNotified(String id, boolean notified) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Writes the notified flag on item id through ShoeFlagUpdater.updateFlags.
        return new ShoeFlagUpdater(firestore, dataSource).updateFlags(auth.getUid(), id, notified);
    }

    @Override
    public LiveData<Result<Void>> observeName(String email) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        return userDataRepository.updateUserName(email, liveData);
    }

    @Override
    public LiveData<Result<Void>> observeAvatar(int height) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        return userDataRepository.updateHeight(height, liveData);
    }

    @Override
    public LiveData<Result<Void>> observeImage(byte[] bytesFull, byte[] bytesThumbnail) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        // Full-size and thumbnail bytes go to one uploadProfileImage call and are reported on one
        // LiveData.
        return userDataRepository.uploadProfileImage(bytesFull, bytesThumbnail, liveData);
    }

    @Override
    public Completable changePassword(String shoeId, String name) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Renames shoe shoeId to name through ShoeNameUpdater.renameShoe.
        return new ShoeNameUpdater(firestore, dataSource).renameShoe(auth.getUid(), shoeId, name);
    }

    @Override
    public LiveData<Result<Void>> updatePassword(String password) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        return userDataRepository.updatePassword(password, liveData);
    }

    @Override
    public LiveData observeSettings() {
        MutableLiveData liveData = new MutableLiveData();

        // Calling this runs deleteStorageFiles on the user data repository; the returned LiveData
        // reports that call.
        return userDataRepository.deleteStorageFiles(liveData);
    }

    @Override
    public Completable saveProfile(UserProfile profile, UserWeights weights) {
        // Passes auth.getCurrentUser() rather than auth.getUid(), with no null check beforehand.
        return new UserDataWriter(firestore, dataSource).createUser(
                auth.getCurrentUser(), profile, weights
        );
    }

    @Override
    public Completable setPublic(String userId, boolean favorite) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Forwards favorite as the on/off value for the main-shoe mark on item userId.
        return new MainShoeUpdater(firestore, dataSource).setMainShoe(auth.getUid(), userId, favorite);
    }

    @Override
    public Completable removeItem(String itemId) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Unlike the rename and flag helpers, ShoeDeleter also receives photoReferences and
        // taskAdapter.
        return new ShoeDeleter(
                firestore,
                dataSource,
                photoReferences,
                taskAdapter
        ).deleteShoe(auth.getUid(), itemId);
    }

    @Override
    public LiveData<Result<Void>> updateEmail(String email) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();

        return userDataRepository.updateEmail(email, liveData);
    }

    @Override
    public LiveData observeUser() {
        MutableLiveData liveData = new MutableLiveData();

        return userDataRepository.getUser(liveData);
    }

    @Override
    public String currentUserEmail() {
        // Synchronous, and delegates without the auth.getUid() check the Rx methods use.
        return userDataRepository.getUserEmail();
    }

    @Override
    public Completable updateTraining(UserTraining userTraining) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        return new WorkoutUpdater(firestore, auth.getUid(), userTraining).update();
    }

    @Override
    public Completable setFavorite(String id, boolean favorite) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Turns the best entry id on or off for the uid through BestsRepository.setBestEnabled.
        return new BestsRepository(firestore, dataSource).setBestEnabled(auth.getUid(), id, favorite);
    }

    @Override
    public LiveData observeFavorites() {
        MutableLiveData liveData = new MutableLiveData<>();
        // Calling this runs deleteProfileImage; the returned LiveData reports that call.
        return userDataRepository.deleteProfileImage(liveData);
    }

    @Override
    public Single<UserProfile> fetchWeights() {
        if (auth.getUid() == null) {
            return Single.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Reads getWorkoutById(uid) once with fetchOnce and maps it to UserProfile; unlike
        // fetchProfile and fetchStats it does not keep listening.
        return new DocumentMapper<>(
                UserProfile.class, dataSource.getWorkoutById(auth.getUid())
        ).fetchOnce();
    }

    @Override
    public Completable uploadPhoto(String userId, Uri photoUri) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Updates the photo of item userId from photoUri through ShoePhotoUpdater.
        return new ShoePhotoUpdater(
                firestore,
                dataSource,
                photoReferences,
                taskAdapter
        ).updatePhoto(auth.getUid(), userId, photoUri);
    }

    @Override
    public Observable fetchSettings() {
        // ShoeListStream receives only dataSource, and this method makes no sign-in check of its
        // own.
        return new ShoeListStream(dataSource).observeShoes();
    }

    @Override
    public Single fetchHistory() {
        if (auth.getUid() == null) {
            return Single.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // loadHistoryResult emits a Result wrapper, and flatMap hands it to resolveUserHistory,
        // which turns it into the history, a rebuilt history or an error.
        return userDataRepository.loadHistoryResult().flatMap(this::resolveUserHistory);
    }

    @Override
    public Observable fetchStats() {
        if (auth.getUid() == null) {
            return Observable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Keeps observing the stats document for the uid and converts each emission with
        // UserBestsRemoteEntity.fromEntity.
        return new DocumentMapper<>(
                UserBestsRemoteEntity.class, dataSource.getStatsById(auth.getUid())
        ).observe().map(remoteEntity -> UserBestsRemoteEntity.fromEntity(remoteEntity));
    }

    @Override
    public Completable saveUser(UserShoes shoe, Uri shoeUri, boolean mainShoe) {
        if (auth.getUid() == null) {
            return Completable.error(
                    new FirebaseNoSignedInUserException("User not signed in")
            );
        }

        // Creates the shoe with the photo at shoeUri through ShoeCreationRepository; mainShoe is
        // forwarded as is.
        return new ShoeCreationRepository(
                firestore,
                dataSource,
                photoReferences,
                taskAdapter
        ).createShoe(auth.getUid(), shoe, shoeUri, mainShoe);
    }

    @Override
    public LiveData observeHistory() {
        // Created before the check because it carries either the sign-in failure or, through
        // DocumentGetLiveData, the loaded UserWeights.
        MutableLiveData liveData = new MutableLiveData();

        if (auth.getUid() == null) {
            // postValue delivers on the main thread after this method returns, and observers
            // attached later still get the failure as the latest value.
            liveData.postValue(Result.failure(
                    new FirebaseNoSignedInUserException("User not signed in")
            ));

            return liveData;
        }

        // Reads the weight document from UserWeightQueries.userWeightDocument rather than through
        // dataSource.
        return new DocumentGetLiveData<>(
                UserWeights.class,
                UserWeightQueries.userWeightDocument(firestore, auth.getUid()),
                liveData
        ).loadLiveData();
    }

    @Override
    public LiveData<Result<Void>> observeWeights(UserWeights weights) {
        MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();
        // saveWeights reports the outcome on the fresh LiveData passed to it.
        return userDataRepository.saveWeights(weights, liveData);
    }
}
