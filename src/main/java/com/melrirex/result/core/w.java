package com.melrirex.result.core;

/**
 * A Source under its short name; the Retrofit adapter hands these out.
 */
public interface w<T> extends Source<T> {
}
