package com.melrirex.result.core;

/**
 * Told when an observed Repository has a new value.
 */
public interface Updatable {
    void update();
}
