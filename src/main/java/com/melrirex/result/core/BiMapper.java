package com.melrirex.result.core;

/**
 * Combines two values into a result.
 */
public interface BiMapper<TFirst, TSecond, TTo> {

    /**
     * Takes both values at once. The result type may differ from either.
     */
    TTo apply(TFirst first, TSecond second);

}
