/*
 * Releases the one extra click listener NfcActivity adds, and does so after ReadActivityUnbinder
 * has cleared the base bindings.
 */
package com.jalnovia.cm10085.realname.read;

import android.view.View;

public class NfcActivityUnbinder<T extends NfcActivity> extends ReadActivityUnbinder<T> {
    private View firstClickView;

    @Override
    public void unbind() {
        super.unbind();

        firstClickView.setOnClickListener(null);
        firstClickView = null;
    }
}
