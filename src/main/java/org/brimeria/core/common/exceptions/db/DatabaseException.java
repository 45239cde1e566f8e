/*
 * Checked exception that pairs a message with one of a fixed set of ErrorCode values, both
 * required to be non-null.
 */
package org.brimeria.core.common.exceptions.db;

import java.util.Objects;

public class DatabaseException extends Exception {
    public enum ErrorCode {
        ALREADY_EXISTS,
        CANCELLED,
        FAILED_PRECONDITION,
        INTERNAL,
        INVALID_ARGUMENT,
        NOT_FOUND,
        PERMISSION_DENIED,
        UNAUTHENTICATED,
        UNAVAILABLE,
        UNIMPLEMENTED
    }

    private final ErrorCode code;

    public DatabaseException(ErrorCode code, String message) {
        super(message);

        // A null code or message throws NullPointerException with the given text, so the
        // constructor never completes with either one null.
        Objects.requireNonNull(code, "Provided code must not be null.");
        Objects.requireNonNull(message, "Detail message must not be empty.");

        this.code = code;
    }
}
