package com.melrirex.result.core;

/**
 * Starts repositories: repositoryWithInitialValue begins a compiled flow, mutableRepository gives a
 * settable one.
 */
public final class Repositories {
    private Repositories() {
    }

    public static <T> RepositoryCompiler.Flow<T, T, ?> repositoryWithInitialValue(T initialValue) {
        return new RepositoryCompiler.Flow<>(initialValue);
    }

    public static <T> MutableRepository<T> mutableRepository(T initialValue) {
        return new CompiledRepository<>(initialValue, null);
    }
}
