package com.melrirex.result.core;

/**
 * An observable value: addUpdatable adds an Updatable, removeUpdatable removes it, get reads the
 * current value.
 */
public interface Repository<T> {
    void addUpdatable(Updatable updatable);

    void removeUpdatable(Updatable updatable);

    T get();
}
