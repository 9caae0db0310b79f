/*
 * Generic base that holds a protected model of type T for subclasses.
 */
package com.melvera.framework.mvp;

public abstract class BasePresenter<T> {
    protected T model;
}
