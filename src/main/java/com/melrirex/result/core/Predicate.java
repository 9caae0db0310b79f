package com.melrirex.result.core;

public interface Predicate<T> {
    boolean test(T value);
}
