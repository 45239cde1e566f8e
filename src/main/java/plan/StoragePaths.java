/*
 * Builds Firebase Storage references for per-user plan and profile images and for shared workout
 * log configs. Plan files sit under users/{uid}/plans/{planId} and profile files under
 * users/{uid}/profile/public, each as image.webp with thumb.webp beside it.
 */
package plan;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public abstract class StoragePaths {
	public static StorageReference planImageRef(FirebaseStorage storage, String uid,
			String planId) {
		return storage.getReference().child("users")
				.child(uid)
				.child("plans")
				.child(planId)
				.child("image.webp");
	}

	public static StorageReference planThumbRef(FirebaseStorage storage, String uid,
			String planId) {
		return storage.getReference().child("users")
				.child(uid)
				.child("plans")
				.child(planId)
				.child("thumb.webp");
	}

	/**
	 * Returns null for a null or empty path instead of throwing, and resolves the URL against the
	 * default FirebaseStorage instance.
	 */
	public static StorageReference getStorageRefFromUrl(String path) {
		StorageReference storageRef = null;
		if (path != null && !path.isEmpty()) {
			storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(path);
		}
		return storageRef;
	}

	public static StorageReference profileImageRef(FirebaseStorage storage, String uid) {
		return storage.getReference().child("users")
				.child(uid)
				.child("profile/public")
				.child("image.webp");
	}

	public static StorageReference profileThumbRef(FirebaseStorage storage, String uid) {
		return storage.getReference().child("users")
				.child(uid)
				.child("profile/public")
				.child("thumb.webp");
	}

	/**
	 * jsonPath is appended unchanged under configs/workoutLogs.
	 */
	public static StorageReference workoutLogRef(FirebaseStorage storage, String jsonPath) {
		return storage.getReference().child("configs")
				.child("workoutLogs")
				.child(jsonPath);
	}
}
