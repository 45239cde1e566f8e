/*
 * Entry point for the signed-in user's data. Each public method checks for a user, then builds a
 * single-use helper that does the Firebase work. The LiveData methods pass the caller's
 * MutableLiveData to the helper and return it, and a missing user is posted to it as
 * FirebaseNoSignedInUserException. The Single methods report that case as an error Single instead.
 * The user is captured once in the constructor, so a repository built before sign-in keeps
 * behaving as signed out.
 */
package app.repository;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;

import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import app.data.DocumentListenLiveData;

import app.data.firestore.FirestorePaths;

import app.result.Result;

import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeights;

public class UserDataRepository {

    private final FirebaseFirestore firestore;
    private final FirebaseStorage storage;
    private final FirebaseUser user;
    private final String userId;

    public UserDataRepository(
            FirebaseFirestore firestore, FirebaseStorage storage, FirebaseAuth auth) {
        this.firestore = Objects.requireNonNull(firestore);
        this.storage = Objects.requireNonNull(storage);
        Objects.requireNonNull(auth);
        // Both values are read only here, so a later sign-in or sign-out does not change them.
        // Either can be null when nobody is signed in.
        user = auth.getCurrentUser();
        userId = auth.getUid();
    }

    public String getUserEmail() {
        // Returns an empty string, not null, when no user is signed in.
        if (user == null) return "";
        return new AuthEmailProvider(user).getEmail();
    }

    public LiveData<Result<UserProfile>> getUser(
            MutableLiveData<Result<UserProfile>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        // Unlike the signed-out branch, this returns the object that
        // DocumentListenLiveData.loadLiveData produces from the user document and result, which is
        // not necessarily result itself.
        return new DocumentListenLiveData<>(
                        UserProfile.class, FirestorePaths.userDocument(firestore, userId), result)
                .loadLiveData();
    }

    public Single<UserHistory> rebuildHistory() {
        // The missing sign-in is returned as a Single built from the exception, not thrown.
        if (userId == null) {
            return Single.error(new FirebaseNoSignedInUserException("User not signed in"));
        }
        UserHistoryLoader loader = new UserHistoryLoader(firestore, userId);
        return loader.rebuildHistory();
    }

    /**
     * Unlike rebuildHistory, this reads through UserHistoryRepository and wraps the outcome in
     * Result. A missing user is still an error Single, not a failed Result.
     */
    public Single<Result<UserHistory>> loadHistoryResult() {
        if (userId == null) {
            return Single.error(new FirebaseNoSignedInUserException("User not signed in"));
        }
        UserHistoryRepository repository = new UserHistoryRepository(firestore, userId);
        return repository.getUserHistory();
    }

    public LiveData<Result<Pair<Image, StorageMetadata>>> deleteProfileImage(
            MutableLiveData<Result<Pair<Image, StorageMetadata>>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        ImageLoader loader = new ImageLoader(storage, userId, result);
        return loader.loadImage();
    }

    public LiveData<Result<Void>> updateEmail(
            String email, MutableLiveData<Result<Void>> result) {
        // Email, password, storage deletion and name changes check user, because their helpers
        // need the FirebaseUser object itself. The Firestore-only paths check userId.
        if (user == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        EmailUpdater updater = new EmailUpdater(user, email, result);
        return updater.updateEmail();
    }

    public LiveData<Result<Void>> saveWeights(
            UserWeights weights, MutableLiveData<Result<Void>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        UserWeightSaver weightSaver = new UserWeightSaver(firestore, userId, weights, result);
        return weightSaver.saveWeights();
    }

    public LiveData<Result<Void>> updatePassword(
            String password, MutableLiveData<Result<Void>> result) {
        if (user == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        PasswordUpdater updater = new PasswordUpdater(user, password, result);
        return updater.updatePassword();
    }

    public LiveData<Result<Void>> updateHeight(
            int height, MutableLiveData<Result<Void>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        HeightUpdater updater = new HeightUpdater(firestore, userId, height, result);
        return updater.saveHeight();
    }

    /**
     * distance and pace go to PaceZoneUpdater.updatePace unchanged, with no range check at this
     * level.
     */
    public LiveData<Result<Void>> updateWeightEntry(
            int distance, float pace, MutableLiveData<Result<Void>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        PaceZoneUpdater updater = new PaceZoneUpdater(firestore, userId, result);
        return updater.updatePace(distance, pace);
    }

    public LiveData<Result<Void>> deleteStorageFiles(
            MutableLiveData<Result<Void>> result) {
        if (user == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        ProfileFilesDeleter deleter = new ProfileFilesDeleter(storage, user, result);
        return deleter.deleteUserFiles();
    }

    public LiveData<Result<Void>> updateUserName(
            String name, MutableLiveData<Result<Void>> result) {
        if (user == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }
        UserProfileUpdater updater = new UserProfileUpdater(firestore, user, result);
        return updater.updateDisplayName(name);
    }

    /**
     * Both byte arrays go to ImageUploader as given, and null or empty arrays are not checked
     * here.
     */
    public LiveData<Result<Void>> uploadProfileImage(
            byte[] bytes,
            byte[] thumbBytes,
            MutableLiveData<Result<Void>> result) {
        if (userId == null) {
            result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
            return result;
        }

        ImageUploader uploader =
                new ImageUploader(storage, userId, bytes, thumbBytes, result);
        return uploader.upload();
    }
}
