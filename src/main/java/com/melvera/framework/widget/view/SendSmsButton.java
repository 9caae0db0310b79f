/*
 * Button that counts seconds down on its label. start() disables the button and any linked input,
 * creates a CountdownTimer and registers the button's callback on it. Each update writes the
 * remaining seconds as "Ns". When the count reaches 0, reset() removes the callback and restores
 * the saved text and enabled state. The input is disabled only if setInput was called before
 * start().
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.melvera.framework.schedule.CountdownTimer;
import com.melrirex.result.core.Updatable;

public class SendSmsButton extends Button {
    private CountdownTimer countdown;
    private CharSequence originalText;

    private EditText inputField;

    /**
     * One callback per button, made in the constructor, so the instance added in start() is the
     * same one reset() removes.
     */
    private final Updatable tickCallback;

    public SendSmsButton(Context context) {
        super(context);
        tickCallback = SmsTickCallbackA.create(this);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickCallback = SmsTickCallbackB.create(this);
    }

    public SendSmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickCallback = SmsTickCallbackC.create(this);
    }

    /**
     * Counts seconds down on the button (and keeps it and any linked input disabled) until it
     * resets.
     */
    public void start(int seconds) {
        // Saved so reset() can restore it. Calling start() again mid-countdown would save the "Ns"
        // text instead of the original label.
        originalText = getText();
        setEnabled(false);
        if (inputField != null) {
            inputField.setEnabled(false);
        }
        countdown = new CountdownTimer(seconds);
        countdown.addUpdatable(tickCallback);
    }

    private void reset() {
        countdown.removeUpdatable(tickCallback);

        setText(originalText);
        setEnabled(true);
        if (inputField != null) {
            inputField.setEnabled(true);
        }
    }

    /**
     * Reads the count, which is clamped at 0. Example: start(3) shows "2s" on the first tick and
     * "1s" on the second. On the third tick the count is 0, so "0s" is replaced at once by the
     * original text. Later ticks dispatch nothing.
     */
    final void onTick() {
        Integer ret = countdown.getRemaining();

        setText(ret + "s");

        if (ret == 0) {
            reset();
        }

    }

    public void setInput(EditText inputField) {
        this.inputField = inputField;
    }
}
