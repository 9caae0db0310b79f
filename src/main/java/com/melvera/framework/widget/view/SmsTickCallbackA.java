package com.melvera.framework.widget.view;

import com.melrirex.result.core.Updatable;

/**
 * Holds the button and forwards each update() call to its onTick().
 */
final class SmsTickCallbackA implements Updatable {
    private final SendSmsButton button;

    private SmsTickCallbackA(SendSmsButton button) {
        this.button = button;
    }

    public static Updatable create(SendSmsButton button) {
        return new SmsTickCallbackA(button);
    }

    @Override
    public void update() {
        button.onTick();
    }
}
