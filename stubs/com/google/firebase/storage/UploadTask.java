// Stand-in for com.google.firebase.storage.UploadTask (Cloud Storage for Firebase, not served here): an upload to
// the in-process store, complete when returned.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Tasks;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    /** The state of a finished upload. */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, StorageMetadata metadata) {
            this.bytesTransferred = bytesTransferred;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return bytesTransferred;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }

    private UploadTask(com.google.android.gms.tasks.Task<TaskSnapshot> result) {
        super(result);
    }

    static UploadTask succeeded(TaskSnapshot snapshot) {
        return new UploadTask(Tasks.forResult(snapshot));
    }

    static UploadTask failed(Exception e) {
        return new UploadTask(Tasks.forException(e));
    }
}
