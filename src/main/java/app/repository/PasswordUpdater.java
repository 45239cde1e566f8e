package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;

import app.result.Result;

/**
 * Returns the LiveData given to the constructor right away. The outcome is posted later by the
 * task listeners.
 */
public class PasswordUpdater {
    private final FirebaseUser auth;
    private final String userId;
    private final MutableLiveData result;

    public PasswordUpdater(FirebaseUser auth, String userId, MutableLiveData result) {
        this.auth = auth;
        this.userId = userId;
        this.result = result;
    }

    private void postSuccess(Void unused) {
        result.postValue(Result.success(unused));
    }

    private void postError(Exception e) {
        result.postValue(Result.failure(e));
    }

    public LiveData updatePassword() {
        auth.updatePassword(userId).addOnSuccessListener(this::postSuccess).addOnFailureListener(this::postError);
        return result;
    }
}
