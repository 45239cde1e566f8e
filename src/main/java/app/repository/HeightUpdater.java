/*
 * Writes a user's height to the height field of their Firestore user document and posts the
 * outcome to a LiveData the caller supplies. saveHeight returns that same LiveData at once. The
 * value arrives later from the Firestore task listeners, or straight away when the height is
 * negative.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.result.Result;

import app.data.firestore.FirestorePaths;

class HeightUpdater {

    private final FirebaseFirestore firestore;
    private final String userId;
    private final int height;
    final MutableLiveData<Result<Void>> result;

    HeightUpdater(
            FirebaseFirestore firestore,
            String userId,
            int height,
            MutableLiveData<Result<Void>> result) {
        this.firestore = firestore;
        this.userId = userId;
        this.height = height;
        this.result = result;
    }

    LiveData<Result<Void>> saveHeight() {
        // Zero passes and only negative values are rejected, with INVALID_ARGUMENT and no write.
        // For example, -5 posts a failure whose message names -5.
        if (height < 0) {
            result.postValue(
                    Result.failure(
                            new FirebaseFirestoreException(
                                    "Height cannot be < 0. Provided: " + height,
                                    FirebaseFirestoreException.Code.INVALID_ARGUMENT)));
            return result;
        }
        // Unlike set, update changes only the height field, and it fails if the user document does
        // not exist.
        FirestorePaths.userDocument(firestore, userId)
                .update("height", height)
                .addOnSuccessListener(this::onHeightSaved)
                .addOnFailureListener(this::onFailure);

        return result;
    }

    private void onHeightSaved(Void unused) {
        result.postValue(Result.success(null));
    }

    private void onFailure(Exception e) {
        result.postValue(Result.failure(e));
    }
}
