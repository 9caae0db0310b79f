package com.melrirex.result.core;

/**
 * Starts repositories: T begins a compiled flow, U gives a settable one.
 */
public final class Repositories {
    private Repositories() {
    }

    public static <T> RepositoryCompiler.Flow<T, T, ?> T(T initialValue) {
        return new RepositoryCompiler.Flow<>(initialValue);
    }

    public static <T> MutableRepository<T> U(T initialValue) {
        return new CompiledRepository<>(initialValue, null);
    }
}
