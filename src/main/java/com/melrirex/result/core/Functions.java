package com.melrirex.result.core;

public final class Functions {

    /**
     * Returns a function that preserves the supplied value as its output.
     *
     * @param <T> the preserved type.
     * @return the preserved function.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResultMapper<T, T> identity() {
        // One shared raw instance serves every T, since it returns its input.
        return FunctionsImpl.IDENTITY;
    }
}
