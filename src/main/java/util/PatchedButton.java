/*
 * Each override catches IndexOutOfBoundsException from the framework call, sets the current text
 * again as a plain String, and repeats the call once; an exception on that second try propagates.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * Button that falls back to plain text and retries when the framework throws
 * an IndexOutOfBoundsException while measuring, setting gravity or setting text.
 */
public class PatchedButton extends Button {
    public PatchedButton(Context context) {
        super(context);
    }

    public PatchedButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int j) {
        try {
            super.onMeasure(i, j);
        } catch (IndexOutOfBoundsException e) {
            // toString drops any spans from the text, so the second measure works on plain
            // characters.
            setText(getText().toString());
            super.onMeasure(i, j);
        }
    }

    @Override
    public void setGravity(int flags) {
        try {
            super.setGravity(flags);
        } catch (IndexOutOfBoundsException e) {
            setText(getText().toString());
            super.setGravity(flags);
        }
    }

    @Override
    public void setText(CharSequence charsequence, TextView.BufferType buffertype) {
        try {
            super.setText(charsequence, buffertype);
        } catch (IndexOutOfBoundsException e) {
            // TextView's one-argument setText calls back into this override with the plain String,
            // and the original buffer type is not passed on.
            setText(charsequence.toString());
        }
    }
}
