package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;

/**
 * Unbinds a {@link ReadActivity} and additionally detaches one more click listener.
 */
public class ExtraClickUnbinder<T extends ReadActivity> extends ReadActivityUnbinder<T> {

    private View clickTarget;

    @Override
    public void unbind() {
        // Runs first, so a repeated call throws there before clickTarget, already null, is
        // touched.
        super.unbind();

        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
