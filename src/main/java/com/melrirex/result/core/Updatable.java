package com.melrirex.result.core;

/**
 * Told when an observed s has a new value.
 */
public interface Updatable {
    void update();
}
