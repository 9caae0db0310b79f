package com.melvera.framework.widget.view;

import com.melrirex.result.core.Updatable;

/**
 * Holds the button and forwards each update() call to its onTick().
 */
final class SmsTickCallbackB implements Updatable {
    private final SendSmsButton button;

    private SmsTickCallbackB(SendSmsButton button) {
        this.button = button;
    }

    public static Updatable create(SendSmsButton button) {
        return new SmsTickCallbackB(button);
    }

    @Override
    public void update() {
        button.onTick();
    }
}
