package com.melrirex.result.core;

/**
 * An observable value: b adds an x, c removes it, cV reads the current value.
 */
public interface s<T> {
    void b(x updatable);

    void c(x updatable);

    T cV();
}
