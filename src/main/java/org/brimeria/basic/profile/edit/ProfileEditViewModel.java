/*
 * Holds the state of the profile edit screen and forwards each read, check or update to an
 * injected source that answers with LiveData. It keeps three values of its own: a loading flag
 * that posts only on change, an editing flag, and a pair of photo byte results. uploadPhoto hands
 * photoState to a ThumbnailLoader running on the shared executor, which fills the pair. savePhoto
 * then reads both arrays from that pair and passes them to userSource.observeBlobPair, or returns
 * a failure when either one is missing. The other methods return the source's LiveData directly.
 */
package org.brimeria.basic.profile.edit;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.live.PasswordUpdateSource;
import app.live.BlobPairSource;
import app.live.UserEmailSource;
import app.live.EmailUpdateSource;
import app.live.WorkoutLiveData;
import app.live.ZoneLiveData;
import app.live.ZoneSource;

import app.result.Result;

import app.ui.helpers.ThumbnailLoader;

import facades.IndexedLiveData;

import java.util.concurrent.ExecutorService;

public class ProfileEditViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /**
     * Last value posted by setLoading; null until the first call.
     */
    private Boolean lastLoading;

    /**
     * Filled by the ThumbnailLoader started in uploadPhoto and read back by savePhoto.
     */
    private final MutableLiveData<Pair<Result<byte[]>, Result<byte[]>>> photoState = new MutableLiveData<>();

    private final ZoneLiveData profileSource;

    private final BlobPairSource userSource;

    private final WorkoutLiveData emailSource;

    private final ZoneSource nameSource;

    private final UserEmailSource emailProvider;

    private final EmailUpdateSource emailUpdater;

    private final PasswordUpdateSource passwordUpdater;

    private final IndexedLiveData ageValidator;

    private final ExecutorService executor;

    /**
     * Plain flag for the screen's edit mode; only setEditing changes it.
     */
    private boolean editing;

    public ProfileEditViewModel(ZoneLiveData profileSource,
                                BlobPairSource userSource,
                                WorkoutLiveData emailSource,
                                ZoneSource nameSource,
                                UserEmailSource emailProvider,
                                EmailUpdateSource emailUpdater,
                                PasswordUpdateSource passwordUpdater,
                                IndexedLiveData ageValidator,
                                ExecutorService executor) {
        this.profileSource = profileSource;
        this.userSource = userSource;
        this.emailSource = emailSource;
        this.nameSource = nameSource;
        this.emailProvider = emailProvider;
        this.emailUpdater = emailUpdater;
        this.passwordUpdater = passwordUpdater;
        this.ageValidator = ageValidator;
        this.executor = executor;
    }

    LiveData<Result<String>> getUserInfo() {
        return emailSource.observeWorkout();
    }

    void uploadPhoto(Context context, Uri uri, int orientation) {
        // Builds a new loader on each call around the shared executor and gives it photoState to
        // publish into.
        new ThumbnailLoader(executor).loadThumbnail(context, uri, orientation, photoState);
    }

    LiveData<Pair<Result<byte[]>, Result<byte[]>>> getPhotoResult() {
        return photoState;
    }

    String getEmail() {
        return emailProvider.getEmail();
    }

    LiveData<?> getProfile() {
        return profileSource.observeZones();
    }

    LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    boolean isEditing() {
        return editing;
    }

    /**
     * Synchronized so concurrent callers compare and update lastLoading as one step, and postValue
     * allows calls from any thread. Repeats are dropped: calls with true, true, false post only
     * true and then false.
     */
    synchronized void setLoading(boolean loading) {
        // A null last requested value counts as a change, so the first call always posts. The null check
        // also stops the Boolean comparison from unboxing null.
        if (lastLoading == null || loading != lastLoading) {
            lastLoading = loading;
            loadingState.postValue(loading);
        }
    }

    void setEditing(boolean edit) {
        editing = edit;
    }

    LiveData<Result<Void>> validateName(String name) {
        return nameSource.observeZone(name);
    }

    LiveData<Result<String>> validateAge(int age) {
        return ageValidator.loadIndexed(age);
    }

    LiveData<Result<Void>> updateEmail(String email) {
        return emailUpdater.updateEmail(email);
    }

    LiveData<Result<Void>> updatePassword(String password) {
        return passwordUpdater.updatePassword(password);
    }

    LiveData<Result<String>> savePhoto() {
        // Before any upload photoState holds null, so both arrays are null and the failure branch
        // below is taken.
        byte[] m = photoState.getValue() == null ? null : photoState.getValue().first.value;
        byte[] t = photoState.getValue() == null ? null : photoState.getValue().second.value;

        // Both arrays must be present; if either result has no value, nothing is sent to
        // userSource.
        if (m != null && t != null) {
            return userSource.observeBlobPair(m, t);
        }

        MutableLiveData<Result<String>> errorResult = new MutableLiveData<>();
        // postValue delivers the failure later on the main thread, so this works from any thread,
        // and an observer added after the call still receives it.
        errorResult.postValue(Result.failure(new Exception("Image bitmap was null")));
        return errorResult;
    }

}
