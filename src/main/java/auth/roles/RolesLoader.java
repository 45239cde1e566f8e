/*
 * Loads the signed-in user's roles into a caller-supplied MutableLiveData, posting a failure when
 * the uid captured at construction is null, otherwise delegating to UserRolesFetcher and returning
 * what it returns.
 */
package auth.roles;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import app.result.Result;

public class RolesLoader {

	private final FirebaseFirestore firestore;
	private final String userId;

	public RolesLoader(final FirebaseFirestore firestore, final FirebaseAuth auth) {
		this.firestore = firestore;
		// The uid is read once here, so a sign-in after construction is not seen by fetchRoles.
		this.userId = auth.getUid();
	}

	public MutableLiveData fetchRoles(final MutableLiveData result) {
		if (this.userId == null) {
			result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return result;
		}

		return new UserRolesFetcher(this.firestore, this.userId, result).fetch();
	}

}
