/*
 * Clears CertificateActivity's tip view after the shoot-screen bindings, using the target captured
 * before super.unbind() runs.
 */
package com.jalnovia.cm10085.user_query;

import com.jalnovia.cm10085.ShootActivityUnbinder;

public class CertificateUnbinder<T extends CertificateActivity> extends ShootActivityUnbinder<T> {
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mTip = null;

    }
}
