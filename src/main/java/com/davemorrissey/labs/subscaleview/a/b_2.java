/*
 * A generic producer whose cV can throw reflective instantiation exceptions.
 */
package com.davemorrissey.labs.subscaleview.a;

public interface b_2<T> {
    T cV() throws IllegalAccessException, InstantiationException;
}
