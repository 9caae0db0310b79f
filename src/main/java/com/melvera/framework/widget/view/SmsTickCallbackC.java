package com.melvera.framework.widget.view;

import com.melrirex.result.core.x;

/**
 * Holds the button and forwards each eR() call to its onTick().
 */
final class SmsTickCallbackC implements x {
    private final SendSmsButton button;

    private SmsTickCallbackC(SendSmsButton button) {
        this.button = button;
    }

    public static x create(SendSmsButton button) {
        return new SmsTickCallbackC(button);
    }

    @Override
    public void eR() {
        button.onTick();
    }
}
