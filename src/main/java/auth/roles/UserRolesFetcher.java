package auth.roles;

import androidx.lifecycle.d0_2;

import com.google.firebase.firestore.FirebaseFirestore;

import app.data.DocumentListenLiveData;
import app.data.FirestorePaths;

import org.brimeria.core.domain.model.auth.UserRoles;

class UserRolesFetcher {

	final d0_2 result;
	private final FirebaseFirestore firestore;
	private final String userId;

	UserRolesFetcher(final FirebaseFirestore firestore, final String userId, final d0_2 result) {
		this.firestore = firestore;
		this.userId = userId;
		this.result = result;
	}

	/**
	 * Builds a DocumentListenLiveData over this user's roles path, decoded as UserRoles into
	 * result, and returns what loadLiveData gives.
	 */
	d0_2 fetch() {
		return new DocumentListenLiveData(UserRoles.class, FirestorePaths.userRoles(this.firestore,
				this.userId), this.result).loadLiveData();
	}

}
