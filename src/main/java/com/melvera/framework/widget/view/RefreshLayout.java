package com.melvera.framework.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.resources.e;

public class RefreshLayout extends e {
    /**
     * Defaults to false, so refresh starts disabled.
     */
    private boolean refreshEnabled;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always true while refresh is disabled. Otherwise the parent decides.
     */
    @Override
    public boolean b() {
        return !refreshEnabled || super.b();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
