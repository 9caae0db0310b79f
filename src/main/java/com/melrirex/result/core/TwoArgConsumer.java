package com.melrirex.result.core;

/**
 * Receives two values.
 * @param <TFirst> the type of the first parameter.
 * @param <TSecond> the type of the second parameter.
 */
public interface TwoArgConsumer<TFirst, TSecond> {

    /**
     * Returns nothing, so implementations act only through side effects.
     */
    void accept(TFirst first, TSecond second);

}
