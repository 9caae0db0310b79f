package com.melrirex.result.core;

/**
 * An observable value: b adds an x, c removes it, cV reads the current value.
 */
public interface Repository<T> {
    void b(Updatable updatable);

    void c(Updatable updatable);

    T cV();
}
