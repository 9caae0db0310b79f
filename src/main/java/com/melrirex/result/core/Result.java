package com.melrirex.result.core;

/**
 * An attempt's outcome: a value, a failure, or absent (neither).
 */
public final class Result<T> {
    private static final Result<Object> ABSENT = new Result<>(null, null);
    final T value;
    final Throwable failure;

    private Result(T value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> absent() {
        return (Result<T>) ABSENT;
    }

    public static <T> Result<T> success(T value) {
        if (value == null) throw new NullPointerException("value");
        return new Result<>(value, null);
    }

    public static <T> Result<T> failure(Throwable failure) {
        if (failure == null) throw new NullPointerException("failure");
        return new Result<>(null, failure);
    }

    /** Sends the value to the consumer when this result succeeded. */
    public Result<T> ifSucceededSendTo(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
        return this;
    }

    /** Sends the failure to the consumer when this result failed. */
    public Result<T> ifFailedSendTo(Consumer<? super Throwable> consumer) {
        if (failure != null) consumer.accept(failure);
        return this;
    }
}
