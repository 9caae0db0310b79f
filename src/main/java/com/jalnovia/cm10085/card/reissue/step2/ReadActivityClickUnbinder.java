/*
 * Adds one more view, view2131689847, to what ReadActivityUnbinder releases: its click listener is
 * detached once the base class has cleared the rest.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

public class ReadActivityClickUnbinder<T extends ReadActivity> extends ReadActivityUnbinder<T> {

    private View view2131689847;

    @Override
    public void unbind() {
        // The base clears the shared fields and target first; this class then touches only its own
        // field.
        super.unbind();
        view2131689847.setOnClickListener(null);
        view2131689847 = null;
    }

}
