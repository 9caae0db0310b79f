package com.melrirex.result.core;

/**
 * Maps a value of type TFrom to a value of type TTo.
 *
 * @param <TFrom> the type of from.
 * @param <TTo> the type of to.
 */
public interface ResultMapper<TFrom, TTo> {

    /**
     * TTo may differ from TFrom. The identity mapper returns its input unchanged.
     */
    TTo map(TFrom value);

}
