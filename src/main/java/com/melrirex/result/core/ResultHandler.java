/*
 * A type that is both a Consumer and a Source of T, with no added members.
 */
package com.melrirex.result.core;

public interface ResultHandler<T>  extends Consumer<T>, Source<T> {

}
