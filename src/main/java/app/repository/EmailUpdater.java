package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;

import app.result.Result;

class EmailUpdater {

    private final FirebaseUser auth;
    private final String name;
    private final MutableLiveData<Result<Void>> result;

    EmailUpdater(FirebaseUser auth, String name, MutableLiveData<Result<Void>> result) {
        this.auth = auth;
        this.name = name;
        this.result = result;
    }

    /**
     * Calls S1 only when the name differs from H1(); an equal name reports success with no
     * request. name must be non-null, since equals is called on it.
     */
    LiveData<Result<Void>> updateEmail() {
        if (!name.equals(auth.getEmail())) {
            auth.updateEmail(name).addOnSuccessListener(this::onNameSaved).addOnFailureListener(this::onFailure);
        } else {
            result.postValue(Result.success(null));
        }

        return result;
    }

    private void onNameSaved(Void unused) {
        result.postValue(Result.success(null));
    }

    private void onFailure(Exception e) {
        result.postValue(Result.failure(e));
    }
}
