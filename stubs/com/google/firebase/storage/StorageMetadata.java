// Stand-in for com.google.firebase.storage.StorageMetadata (Cloud Storage for Firebase, not served here): facts about
// a stored object of the in-process store.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;
    private final long sizeBytes;
    private final long updatedTimeMillis;

    StorageMetadata(StorageReference reference, long sizeBytes, long updatedTimeMillis) {
        this.reference = reference;
        this.sizeBytes = sizeBytes;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public StorageReference getReference() {
        return reference;
    }

    public String getPath() {
        return reference.getPath();
    }

    public String getName() {
        return reference.getName();
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    /** When the object was last written. */
    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
