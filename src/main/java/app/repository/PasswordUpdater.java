/*
 * Changes the given Firebase user's password and reports the outcome as a Result on the LiveData
 * the caller supplied.
 */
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
    private final String password;
    private final MutableLiveData result;

    public PasswordUpdater(FirebaseUser auth, String password, MutableLiveData result) {
        this.auth = auth;
        this.password = password;
        this.result = result;
    }

    /**
     * Void carries no value, so a success Result holds null.
     */
    private void postSuccess(Void unused) {
        result.postValue(Result.success(unused));
    }

    private void postError(Exception e) {
        result.postValue(Result.failure(e));
    }

    /**
     * Each call sends a new request, even when the password is unchanged; postValue lets the
     * listeners report from any thread.
     */
    public LiveData updatePassword() {
        auth.updatePassword(password).addOnSuccessListener(this::postSuccess).addOnFailureListener(this::postError);
        return result;
    }
}
