package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.auth.o_2;

import app.result.Result;

/**
 * Returns the LiveData given to the constructor right away. The outcome is posted later by the
 * task listeners.
 */
public class AccountDeleter {
    private final o_2 auth;
    private final String userId;
    private final d0_2 result;

    public AccountDeleter(o_2 auth, String userId, d0_2 result) {
        this.auth = auth;
        this.userId = userId;
        this.result = result;
    }

    private void postSuccess(Void unused) {
        result.p(Result.success(unused));
    }

    private void postError(Exception e) {
        result.p(Result.failure(e));
    }

    public LiveData deleteAccount() {
        auth.T1(userId).k(this::postSuccess).h(this::postError);
        return result;
    }
}
