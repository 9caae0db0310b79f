/*
 * Lays out one equal-width TextView per ViewPager page in a horizontal row and draws a coloured
 * bar under the current page's tab. setViewPager needs a pager that already has its adapter. It
 * builds the tabs, routes taps to pager.setCurrentItem, and registers a page listener that updates
 * each tab's selected state, which the tab ColorStateList turns into text colour. onDraw places
 * the bar from pager.getCurrentItem(), so the bar jumps between tabs when a page is selected.
 */
package com.jalnovia.cm10085.card.reissue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnovia.cm10085.App;

import net.welrelia.tongxinbang.R;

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
     * Only the two-argument constructor loads the colour list, sizes and spacing; this one leaves
     * them at their field defaults.
     */
    public CustomViewPageStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private int getItemWidth() {
        // Splits the screen width, not the view's own width, among the tabs, and tabMargin is in
        // dp. Example: a 1080 px screen with margin 0 and two tabs gives 540 px each. tabCount
        // must be set before this is called.
        int width = (App.getScreenWidth() - App.dpToPx((tabMargin * 2))) / tabCount;

        return width;
    }

    private ViewPager pager;
    private final Paint indicatorPaint = new Paint();

    /** One tab a page, titled by the pager's adapter; a tap turns to its page, the page marks its tab. */
    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        tabCount = pager.getAdapter().getCount();
        removeAllViews();
        // LinearLayout skips onDraw by default; this turns it on so the indicator is drawn.
        setWillNotDraw(false);
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(context);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setTextColor(textColorStateList);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setGravity(Gravity.CENTER);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(getItemWidth(), LayoutParams.MATCH_PARENT));
        }
        // Each call adds another listener to the pager and never removes an earlier one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // The selected state drives the tab text colour; invalidate redraws the bar under the new
        // tab.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || tabCount == 0) return;
        indicatorPaint.setColor(indicatorColor);
        // The bar is inset by tabSpacing on each side. Example: 540 px tabs, 69 px spacing, page 1
        // gives a bar from 609 to 609 + 540 - 138 = 1011, indicatorHeight pixels tall along the
        // bottom.
        int left = App.dpToPx(tabMargin) + getItemWidth() * pager.getCurrentItem() + tabSpacing;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + getItemWidth() - 2 * tabSpacing, getHeight(), indicatorPaint);
    }
}
