package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.auth.o_2;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.c_2;
import com.google.firebase.storage.h_2;

import java.util.List;

import app.result.Result;

import plan.StoragePaths;

import ra.j_2;
import ra.m_2;

/**
 * Deletes the profile image and its thumbnail from storage.
 */
class ProfileFilesDeleter {

    private final c_2 storage;
    private final String userId;
    d0_2<Result<Void, Exception>> result;

    ProfileFilesDeleter(
            c_2 storage, o_2 user, d0_2<Result<Void, Exception>> result) {
        this.storage = storage;
        userId = user.N1();
        this.result = result;
    }

    LiveData<Result<Void, Exception>> deleteUserFiles() {
        h_2 photoRef = StoragePaths.profileImageRef(storage, userId);
        h_2 thumbRef = StoragePaths.profileThumbRef(storage, userId);
        j_2<Void> photoTask = photoRef.f();
        j_2<Void> thumbTask = thumbRef.f();
        // Both deletes run together; on failure each task is checked on its own.
        j_2<List<Void>> task = m_2.i(photoTask, thumbTask);
        task.k(this::onFilesDeleted).h(e -> onDeleteFinished(photoTask, thumbTask, e));

        return result;
    }

    // Error code -13010 means the file did not exist, which counts as deleted.
    private void onDeleteFinished(
            j_2<Void> photoTask, j_2<Void> thumbTask, Exception e) {
        Exception photoDeleteEx = photoTask.p();
        Exception thumbDeleteEx = thumbTask.p();
        boolean err1 =
                photoDeleteEx instanceof StorageException
                        && ((StorageException) photoDeleteEx).f() == -13010;
        boolean err2 =
                thumbDeleteEx instanceof StorageException
                        && ((StorageException) thumbDeleteEx).f() == -13010;
        // Success when each file was either deleted or already missing, e.g. photo missing and
        // thumbnail deleted. Any other error on either file fails.
        if ((err1 && err2) || (err1 && thumbDeleteEx == null) || (photoDeleteEx == null && err2)) {
            result.p(Result.success(null));
        } else {
            // Reports the combined exception e, not the per-file one.
            result.p(Result.failure(e));
        }
    }

    private void onFilesDeleted(List<Void> voids) {
        result.p(Result.success(null));
    }
}
