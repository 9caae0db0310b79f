package com.melrirex.result.core;

/**
 * Readable name of a result: v holds the value or the failure.
 */
public abstract class Result<T> {
    public static <T> Result<T> failure(Throwable failure) {
        return v.f(failure);
    }
}
