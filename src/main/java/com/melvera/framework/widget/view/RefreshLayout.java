/*
 * SwipeRefreshLayout that allows pull-to-refresh only after setRefreshEnabled(true). The flag
 * starts false, so canChildScrollUp() reports true and the parent treats the downward drag as the
 * child's own scroll instead of starting a refresh.
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshLayout extends SwipeRefreshLayout {
    private boolean refreshEnabled;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        return !refreshEnabled || super.canChildScrollUp();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
