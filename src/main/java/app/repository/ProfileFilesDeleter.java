/*
 * Deletes a user's profile image and its thumbnail from Firebase Storage in parallel and posts one
 * combined result to a LiveData the caller supplies. The two delete tasks are joined with
 * whenAllSuccess. Success is posted directly. A failure is checked task by task, so that a file
 * that was already absent does not turn the whole delete into a failure.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import app.result.Result;

import plan.StoragePaths;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

class ProfileFilesDeleter {

    private final FirebaseStorage storage;
    private final String userId;
    MutableLiveData<Result<Void>> result;

    ProfileFilesDeleter(
            FirebaseStorage storage, FirebaseUser user, MutableLiveData<Result<Void>> result) {
        this.storage = storage;
        userId = user.getUid();
        this.result = result;
    }

    LiveData<Result<Void>> deleteUserFiles() {
        StorageReference photoRef = StoragePaths.profileImageRef(storage, userId);
        StorageReference thumbRef = StoragePaths.profileThumbRef(storage, userId);
        Task<Void> photoTask = photoRef.delete();
        Task<Void> thumbTask = thumbRef.delete();
        // This fails if either delete fails, so the failure listener is given both task references
        // to find which one failed and how.
        Task<List<Void>> task = Tasks.whenAllSuccess(photoTask, thumbTask);
        task.addOnSuccessListener(this::onFilesDeleted).addOnFailureListener(e -> onDeleteFinished(photoTask, thumbTask, e));

        return result;
    }

    // Error code -13010 means the file did not exist, which counts as deleted.
    private void onDeleteFinished(
            Task<Void> photoTask, Task<Void> thumbTask, Exception e) {
        Exception photoDeleteEx = photoTask.getException();
        Exception thumbDeleteEx = thumbTask.getException();
        boolean err1 =
                photoDeleteEx instanceof StorageException
                        && ((StorageException) photoDeleteEx).getErrorCode() == -13010;
        boolean err2 =
                thumbDeleteEx instanceof StorageException
                        && ((StorageException) thumbDeleteEx).getErrorCode() == -13010;
        // Success needs each task to have either succeeded or failed with that code. For example,
        // the photo failing with -13010 while the thumbnail succeeds counts as success. Any other
        // error on either task posts e.
        if ((err1 && err2) || (err1 && thumbDeleteEx == null) || (photoDeleteEx == null && err2)) {
            result.postValue(Result.success(null));
        } else {
            result.postValue(Result.failure(e));
        }
    }

    private void onFilesDeleted(List<Void> voids) {
        result.postValue(Result.success(null));
    }
}
