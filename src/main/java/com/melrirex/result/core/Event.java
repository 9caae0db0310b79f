package com.melrirex.result.core;

/**
 * What a ResultListener receives.
 */
public interface Event {
}
