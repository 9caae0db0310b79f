package com.jalnovia.cm10085.card.reissue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalnovia.cm10085.App;

import net.welrelia.tongxinbang.R;

/**
 * Only the two-argument constructor fills the style fields.
 */
public class CustomViewPageStrip extends LinearLayout {
    private Context context;

    private ColorStateList textColorStateList;

    //文字大小
    private float textSize;
    //指示器颜色
    private int indicatorColor;
    //指示器的高度
    private int indicatorHeight;
    //左右两侧边距
    private int tabMargin;
    /**
     * 一共几个TAB
     */
    private int tabCount;
    /**
     * TAB之间的间隔
     */
    private int tabSpacing;

    public CustomViewPageStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // The theme-aware getColorStateList exists only from API 23; older versions use the
            // single-argument form.
            textColorStateList = getResources().getColorStateList(R.color.tab_text, context.getTheme());
        } else {
            textColorStateList = getResources().getColorStateList(R.color.tab_text);
        }
        textSize = 15;

        indicatorColor = Color.parseColor("#02cdd1");
        indicatorHeight = App.dpToPx(2f);

        tabMargin = 0;
        tabSpacing = App.dpToPx(23f);
    }

    /**
     * This constructor leaves every style field at zero or null.
     */
    public CustomViewPageStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private int getItemWidth() {
        // tabCount must be non-zero. Example: screen 1080, margin 0 and 3 tabs give 360.
        int width = (App.getScreenWidth() - App.dpToPx((tabMargin * 2))) / tabCount;

        return width;
    }
}
