package com.jalnovia.cm10085.views;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The FragmentTabHost of old/Step2Activity.
 */
public class FixedFragmentTabHost extends FragmentTabHost {
    public FixedFragmentTabHost(Context context) {
        super(context);
    }

    public FixedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
