package com.melrirex.result.core;

/**
 * Starts repositories: T begins a compiled flow, U gives a settable one.
 */
public final class r {
    private r() {
    }

    public static <T> u.c_2<T, T, ?> T(T initialValue) {
        return new u.c_2<>(initialValue);
    }

    public static <T> l<T> U(T initialValue) {
        return new Repository<>(initialValue, null);
    }
}
