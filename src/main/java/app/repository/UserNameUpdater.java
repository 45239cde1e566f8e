package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.auth.o_2;

import app.result.Result;

class UserNameUpdater {

    private final o_2 auth;
    private final String name;
    private final d0_2<Result<Void, Exception>> result;

    UserNameUpdater(o_2 auth, String name, d0_2<Result<Void, Exception>> result) {
        this.auth = auth;
        this.name = name;
        this.result = result;
    }

    /**
     * Calls S1 only when the name differs from H1(); an equal name reports success with no
     * request. name must be non-null, since equals is called on it.
     */
    LiveData<Result<Void, Exception>> updateAuthName() {
        if (!name.equals(auth.H1())) {
            auth.S1(name).k(this::onNameSaved).h(this::onFailure);
        } else {
            result.p(Result.success(null));
        }

        return result;
    }

    private void onNameSaved(Void unused) {
        result.p(Result.success(null));
    }

    private void onFailure(Exception e) {
        result.p(Result.failure(e));
    }
}
