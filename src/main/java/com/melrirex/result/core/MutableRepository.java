package com.melrirex.result.core;

/**
 * A Repository whose value is set from outside through accept.
 */
public interface MutableRepository<T> extends Repository<T> {
    void accept(T value);
}
