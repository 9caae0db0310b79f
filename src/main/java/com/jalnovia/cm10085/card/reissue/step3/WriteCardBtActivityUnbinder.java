/*
 * Adds the Bluetooth screen's input field, and two more stored views' click listeners, to what
 * WriteCardActivityUnbinder clears.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

public class WriteCardBtActivityUnbinder<T extends WriteCardBtActivity> extends WriteCardActivityUnbinder<T> {

    private View view2131689832;
    private View view2131689688;

    @Override
    public void unbind() {
        // The target is captured before super.unbind, which sets this.target to null.
        WriteCardBtActivity target = (WriteCardBtActivity)this.target;
        super.unbind();
        target.mInputSn = null;

        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689688.setOnClickListener(null);
        view2131689688 = null;
    }

}
