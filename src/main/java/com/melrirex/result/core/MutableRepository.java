package com.melrirex.result.core;

/**
 * An s whose value is set from outside through a.
 */
public interface MutableRepository<T> extends Repository<T> {
    void a(T value);
}
