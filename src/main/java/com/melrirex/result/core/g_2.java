package com.melrirex.result.core;

/**
 * A ResultMapper under its short name.
 */
public interface g_2<TFrom, TTo> extends ResultMapper<TFrom, TTo> {
    TTo C(TFrom value);

    @Override
    default TTo map(TFrom value) {
        return C(value);
    }
}
