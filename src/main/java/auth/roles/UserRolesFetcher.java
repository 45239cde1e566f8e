/*
 * Builds a DocumentListenLiveData for the UserRoles document at FirestorePaths.userRoles for one
 * user id, forwards the caller's MutableLiveData to it, and returns whatever its loadLiveData call
 * returns.
 */
package auth.roles;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import app.data.DocumentListenLiveData;
import app.data.firestore.FirestorePaths;

import org.brimeria.core.domain.model.auth.UserRoles;

class UserRolesFetcher {

	final MutableLiveData result;
	private final FirebaseFirestore firestore;
	private final String userId;

	UserRolesFetcher(final FirebaseFirestore firestore, final String userId, final MutableLiveData result) {
		this.firestore = firestore;
		this.userId = userId;
		this.result = result;
	}

	MutableLiveData fetch() {
		return new DocumentListenLiveData(UserRoles.class, FirestorePaths.userRoles(this.firestore,
				this.userId), this.result).loadLiveData();
	}

}
