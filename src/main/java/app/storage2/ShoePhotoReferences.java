/*
 * Builds Firebase Storage references for shoe photos, one fixed object for each user and shoe.
 */
package app.storage2;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class ShoePhotoReferences {
    private final FirebaseStorage storage;

    public ShoePhotoReferences(FirebaseStorage storage) {
        this.storage = storage;
    }

    /**
     * The path is users/userUid/shoes/shoeId/photo.webp from the bucket root, and building it
     * makes no network call.
     */
    public StorageReference getShoePhotoReference(String userUid, String shoeId) {
        return storage.getReference()
            .child("users")
            .child(userUid)
            .child("shoes")
            .child(shoeId)
            .child("photo.webp");
    }
}
