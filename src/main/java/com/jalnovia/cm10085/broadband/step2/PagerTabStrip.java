package com.jalnovia.cm10085.broadband.step2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalnovia.cm10085.App;

public class PagerTabStrip extends LinearLayout {
    private Context context;
    private ColorStateList textColor;
    private int normalTextSize = 14;
    private int selectedTextSize = 15;
    private int tabCount;
    private int padding;

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStyle(context);
    }

    public PagerTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initStyle(context);
    }

    private void initStyle(Context context) {
        textColor = ContextCompat.getColorStateList(context, 2131558543);
        padding = 0;
    }

    /**
     * Equal width per tab: screen width minus padding on both sides, divided by tabCount. With
     * padding 0, 1080 px over 3 tabs gives 360 px each. tabCount must be above zero.
     */
    private int getItemWidth() {
        return (App.getScreenWidth() - App.dpToPx(2 * padding)) / tabCount;
    }
}
