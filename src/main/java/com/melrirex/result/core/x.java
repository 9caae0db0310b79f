package com.melrirex.result.core;

/**
 * Told when an observed s has a new value.
 */
public interface x {
    void eR();
}
