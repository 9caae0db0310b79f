/*
 * Implements b_2 by creating a new instance of the stored class through reflection on each cV
 * call.
 */
package com.davemorrissey.labs.subscaleview.a;

public class a_2<T> implements b_2<T> {

    private Class<? extends T> kL;

    public a_2(Class<? extends T> clazz) {
        this.kL = clazz;
    }

    @Override
    public T cV() throws IllegalAccessException, InstantiationException {
        return kL.newInstance();
    }

}
