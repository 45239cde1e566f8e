package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;

import app.result.Result;

class EmailUpdater {

    private final FirebaseUser auth;
    private final String email;
    private final MutableLiveData<Result<Void>> result;

    EmailUpdater(FirebaseUser auth, String email, MutableLiveData<Result<Void>> result) {
        this.auth = auth;
        this.email = email;
        this.result = result;
    }

    /**
     * Calls S1 only when the email differs from H1(); an equal email reports success with no
     * request. email must be non-null, since equals is called on it.
     */
    LiveData<Result<Void>> updateEmail() {
        if (!email.equals(auth.getEmail())) {
            auth.updateEmail(email).addOnSuccessListener(this::onEmailSaved).addOnFailureListener(this::onFailure);
        } else {
            result.postValue(Result.success(null));
        }

        return result;
    }

    private void onEmailSaved(Void unused) {
        result.postValue(Result.success(null));
    }

    private void onFailure(Exception e) {
        result.postValue(Result.failure(e));
    }
}
