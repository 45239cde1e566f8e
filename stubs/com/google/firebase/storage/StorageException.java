// Stand-in for com.google.firebase.storage.StorageException (Cloud Storage for Firebase, not served here).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Any error code other than object-not-found gets the unknown-error message.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, Throwable cause) {
        super(errorCode == ERROR_OBJECT_NOT_FOUND ? "Object does not exist at location."
                : "An unknown error occurred, please check the HTTP result code and inner exception for server response.",
                cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
