package net.welrelia.tongxinbang.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动方向：滑动距离超过阈值时回调上滑或下滑
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    private int scrollThreshold;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > scrollThreshold) {
            if (dy > 0) {
                onScrolledUp();
            } else {
                onScrolledDown();
            }
        }
    }

    protected abstract void onScrolledUp();

    protected abstract void onScrolledDown();

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }
}
