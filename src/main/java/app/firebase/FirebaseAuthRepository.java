/*
 * Adapts Firebase sign-in state and a per-user roles document to PlanListRepository. fetchPlanList
 * maps that document into UserRoles through DocumentMapper, observeList wraps auth state in
 * AuthStateLiveData, observeError hands a fresh LiveData to the injected RolesLoader, and refresh
 * signs out.
 */
package app.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import app.auth.AuthStateLiveData;
import app.data.firestore2.DocumentMapper;
import app.data.firestore2.FirestoreDataSource;
import auth.roles.RolesLoader;
import repository.api.PlanListRepository;

import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.domain.model.auth.UserRoles;

/**
 * Roles are read from a Firestore document chosen by auth.getUid().
 */
public class FirebaseAuthRepository implements PlanListRepository {
    private final FirebaseAuth auth;
    private final FirestoreDataSource dataSource;
    private final RolesLoader rolesLoader;

    public FirebaseAuthRepository(FirebaseAuth auth, FirebaseFirestore firestore, RolesLoader rolesLoader) {
        this.auth = auth;
        this.rolesLoader = rolesLoader;

        // Built here from the injected Firestore and auth instead of being injected, so its
        // document lookups use the same FirebaseAuth as the guard below.
        dataSource = new FirestoreDataSource(firestore, auth);
    }

    @Override
    public Maybe<UserRoles> fetchPlanList() {
        // When auth.getUid() is null, the Maybe fails with FirebaseNoSignedInUserException and no
        // document is read.
        if (auth.getUid() == null) {
            return Maybe.error(new FirebaseNoSignedInUserException("User not signed in"));
        }

        // getRouteById receives auth.getUid() again after the null check, and fetch() emits the
        // document mapped to UserRoles.
        return new DocumentMapper<>(
                UserRoles.class,
                dataSource.getRouteById(auth.getUid())
        ).fetch();
    }

    @Override
    public LiveData observeList() {
        return new AuthStateLiveData(FirebaseAuth.getInstance());
    }

    @Override
    public LiveData observeError() {
        // A new holder per call; callers observe whatever LiveData fetchRoles returns for it.
        MutableLiveData<UserRoles> userLiveData = new MutableLiveData<>();

        return rolesLoader.fetchRoles(userLiveData);
    }

    @Override
    public void refresh() {
        FirebaseAuth.getInstance().signOut();
    }
}
