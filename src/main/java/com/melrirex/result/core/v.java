package com.melrirex.result.core;

/**
 * An attempt's outcome: a value, a failure, or absent (neither).
 */
public final class v<T> extends Result<T> {
    private static final v<Object> ABSENT = new v<>(null, null);
    final T value;
    final Throwable failure;

    private v(T value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    @SuppressWarnings("unchecked")
    public static <T> v<T> kb() {
        return (v<T>) ABSENT;
    }

    public static <T> v<T> X(T value) {
        if (value == null) throw new NullPointerException("value");
        return new v<>(value, null);
    }

    public static <T> v<T> f(Throwable failure) {
        if (failure == null) throw new NullPointerException("failure");
        return new v<>(null, failure);
    }

    /** Sends the value to the consumer when this result succeeded. */
    public v<T> a(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
        return this;
    }

    /** Sends the failure to the consumer when this result failed. */
    public v<T> b(Consumer<? super Throwable> consumer) {
        if (failure != null) consumer.accept(failure);
        return this;
    }
}
