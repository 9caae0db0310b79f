package com.melvera.framework.widget.view;

import com.melrirex.result.core.x;

/**
 * Holds the button and forwards each eR() call to its onTick().
 */
final class SmsTickCallbackA implements x {
    private final SendSmsButton button;

    private SmsTickCallbackA(SendSmsButton button) {
        this.button = button;
    }

    public static x create(SendSmsButton button) {
        return new SmsTickCallbackA(button);
    }

    @Override
    public void eR() {
        button.onTick();
    }
}
