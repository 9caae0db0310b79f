package com.melrirex.result.core;

/**
 * Receives one value.
 */
public interface Consumer<T> {
    void accept(T value);
}
