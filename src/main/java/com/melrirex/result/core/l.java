package com.melrirex.result.core;

/**
 * An s whose value is set from outside through a.
 */
public interface l<T> extends s<T> {
    void a(T value);
}
