/*
 * Adds the OTG screen's input field, and two more stored views' click listeners, to what
 * WriteCardActivityUnbinder clears.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

public class WriteCardOtgActivityUnbinder<T extends WriteCardOtgActivity> extends WriteCardActivityUnbinder<T> {

    private View view2131689832;
    private View view2131689688;

    @Override
    public void unbind() {
        // Captured before super.unbind clears this.target, so the subclass field can still be
        // reached.
        WriteCardOtgActivity target = (WriteCardOtgActivity)this.target;
        super.unbind();
        target.mInputSn = null;

        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689688.setOnClickListener(null);
        view2131689688 = null;
    }

}
