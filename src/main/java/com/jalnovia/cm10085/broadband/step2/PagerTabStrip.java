/*
 * Draws one clickable text tab per page of a ViewPager and keeps the shown page's tab selected,
 * with larger text. setViewPager builds the tabs from the adapter's count and titles. A page
 * listener plus an initial select keep the selection in step with both swipes and tab clicks.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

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
     * Splits the screen width evenly. With padding 0 and three tabs on a 1080 px screen, each tab
     * is 360 px wide.
     */
    private int getItemWidth() {
        return (App.getScreenWidth() - App.dpToPx(2 * padding)) / tabCount;
    }

    /** One tab a page, titled by the pager's adapter; the page shown has the larger text. */
    public void setViewPager(final ViewPager pager) {
        // The pager must already have its adapter. tabCount also feeds getItemWidth.
        tabCount = pager.getAdapter().getCount();
        // Old tabs are removed, so a second call rebuilds the strip rather than appending to it.
        removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(context);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setTextColor(textColor);
            tab.setGravity(Gravity.CENTER);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(getItemWidth(), LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later page changes, so the current page is marked here.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state drives the ColorStateList text colour. Text is 15 sp when
            // selected and 14 sp otherwise.
            getChildAt(i).setSelected(i == position);
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
        }
    }
}
