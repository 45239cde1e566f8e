/*
 * Uploads local CSV files to Firebase Storage under the signed-in user's id by handing the work to
 * UploadTask; either way the caller's own callback is returned.
 */
package storage.upload;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

import app.result.Callback;
import app.result.Result;

public class CsvUploader {
    private final FirebaseStorage storage;
    private final String userId;

    public CsvUploader(final FirebaseStorage storage, FirebaseAuth auth) {
        this.storage = storage;
        // The user id is read once here, so a later sign-in is not seen by this instance.
        this.userId = auth.getUid();

    }

    public Callback upload(@NonNull final List files,
                           @NonNull final Callback upload) {
        // Without a user, the failure is delivered synchronously and no upload starts.
        if (userId == null) {
            upload.onResult(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
        } else {
            return new UploadTask(storage, userId, files, upload).start();
        }
        return upload;
    }
}
