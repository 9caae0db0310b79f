package com.jalnovia.cm10085.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The login button.
 */
public class ProgressButton extends Button {
    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
