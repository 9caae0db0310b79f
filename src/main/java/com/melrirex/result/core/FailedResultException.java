/*
 * An IllegalStateException with a fixed message that wraps the cause of a failed result.
 */
package com.melrirex.result.core;

public final class FailedResultException extends IllegalStateException {

    FailedResultException(Throwable cause) {
        super("Cannot get() from a failed result", cause);
    }
}
