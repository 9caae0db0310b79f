// Stand-in for TwinklingRefreshLayout (lcodecore tkrefreshlayout): a pull down at the top refreshes, a pull up at the bottom loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private View headerView;
    private View bottomView;
    private int headerHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private RefreshListenerAdapter listener;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        headerView = replaceEdgeView(headerView, header, Gravity.TOP, headerHeight);
    }

    public void setBottomView(View bottom) {
        bottomView = replaceEdgeView(bottomView, bottom, Gravity.BOTTOM, LayoutParams.WRAP_CONTENT);
    }

    /** The height in dp. */
    public void setHeaderHeight(float height) {
        headerHeight = (int) (height * getResources().getDisplayMetrics().density);
        if (headerView != null) {
            headerView.getLayoutParams().height = headerHeight;
            headerView.requestLayout();
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Over-scroll bouncing is not drawn by this stand-in. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
        if (bottomView != null) bottomView.setVisibility(GONE);
    }

    private View replaceEdgeView(View old, View view, int gravity, int height) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) return child;
        }
        return null;
    }

    private int pullDirection(float dy) {
        View content = content();
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            int direction = pullDirection(event.getY() - downY);
            if (direction > 0 && !refreshing) {
                refreshing = true;
                if (headerView != null) headerView.setVisibility(VISIBLE);
                if (listener != null) listener.onRefresh(this);
            } else if (direction < 0 && !loading) {
                loading = true;
                if (bottomView != null) bottomView.setVisibility(VISIBLE);
                if (listener != null) listener.onLoadMore(this);
            }
        }
        return true;
    }
}
