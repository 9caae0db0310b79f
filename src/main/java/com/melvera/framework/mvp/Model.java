/*
 * Empty interface that declares no methods for its implementers.
 */
package com.melvera.framework.mvp;

public interface Model {
}
