/*
 * Starts one Firebase Storage upload per file and reports each outcome to a single shared
 * callback. Each storage name combines the formatted file name, the user id and ".csv".
 */
package storage.upload;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.List;

import app.result.Callback;
import app.result.Result;

import naming.FileNameFormatter;

import plan.StoragePaths;

class UploadTask {
    private final FirebaseStorage storage;
    private final String userId;
    private final List files;
    private final Callback callback;

    UploadTask(@NonNull final FirebaseStorage storage,
               @NonNull final String userId,
               @NonNull final List files,
               @NonNull final Callback callback) {
        this.storage = storage;
        this.userId = userId;
        this.files = files;
        this.callback = callback;
    }

    @NonNull Callback start() {
        // All uploads start at once; the callback fires once per file in completion order, and
        // never for an empty list.
        for (final File f : (List<File>) files) {
            // For user "u1", a file is stored as its formatted name followed by "_u1.csv".
            String key = FileNameFormatter.format(f.getName()) + "_" + userId + ".csv";
            StoragePaths.workoutLogRef(storage, key)
                    .putFile(Uri.fromFile(f))
                    .addOnSuccessListener(it -> onFileUploaded(f, it))
                    .addOnFailureListener(it -> onUploadFailed(it));
        }

        return callback;
    }

    private void onFileUploaded(File f, com.google.firebase.storage.UploadTask.TaskSnapshot uploadTaskSnapshot) {
        // Success reports the local file name, not the storage key.
        callback.onResult(Result.success(f.getName()));
    }

    private void onUploadFailed(Exception e) {
        callback.onResult(Result.failure(e));
    }
}
