package com.melrirex.result.core;

/**
 * A Consumer under its short name.
 */
public interface q<T> extends Consumer<T> {
    void a(T value);

    @Override
    default void accept(T value) {
        a(value);
    }
}
