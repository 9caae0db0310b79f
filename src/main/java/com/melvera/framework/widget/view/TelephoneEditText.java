/*
 * EditText that accepts only digits and formats them while typing as a phone number: groups of 3,
 * then 4, then the rest, separated by spaces. A watcher, attached only while the view is in a
 * window, reformats the text on each change and puts the cursor back, stepping over any space it
 * inserted.
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import util.SimpleTextWatcher;

public class TelephoneEditText extends EditText {
    private final PhoneTextWatcher textWatcher;

    {
        textWatcher = new PhoneTextWatcher();
    }

    public TelephoneEditText(Context context) {
        super(context);

        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    public TelephoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    public TelephoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    /**
     * Strips spaces, then regroups: "1381234" becomes "138 1234" and "13812345678" becomes "138
     * 1234 5678". Three or fewer digits stay as they are.
     */
    private String formatPhone(String s) {
        String dest = s.replaceAll(" ", "");
        if (dest.length() > 3) {
            if (dest.length() > 3 && dest.length() <= 7) {
                dest = dest.substring(0, 3) + " " + dest.substring(3);
            } else {
                dest = dest.substring(0, 3) + " " + dest.substring(3, 7) + " " + dest.substring(7);
            }
        }
        return dest;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the watcher runs only while the view is
        // attached to a window.
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(textWatcher);
    }


    private class PhoneTextWatcher extends SimpleTextWatcher {
        /**
         * Cursor end position kept across calls, so the call that setText() triggers can still use
         * the position saved before reformatting.
         */
        int lastSelection;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only edits of one character or none update the saved cursor. The call that setText()
            // triggers replaces the whole text with a larger count, so the earlier position is
            // kept.
            if (count <= 1) {//Delete or Insert
                lastSelection = getSelectionEnd();
            }

            String mobile = formatPhone(s.toString());
            if (!mobile.equals(s.toString())) {
                // Runs this method again with the formatted text. That text now matches, so the
                // call takes the cursor branch below.
                setText(mobile);
            } else {
                // Positions 4 and 9 sit just after the first and second inserted spaces. Typing
                // "1388" leaves the cursor at 4, giving "138 8". The reformat call has before 4
                // and count 5, so 4 - 4 + 5 = 5 puts the cursor after the new digit.
                if (lastSelection != 4 && lastSelection != 9) {
                    setSelection(Math.min(lastSelection, s.length()));
                } else {
                    setSelection(Math.max(0, Math.min(lastSelection - before + count, s.length())));
                }
            }
        }
    }

}
