package net.welrelia.tongxinbang.ui.listener;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 防止重复点击的子条目点击
 */
public abstract class NoDoubleChildClickListener implements ExpandableListView.OnChildClickListener {
    private long lastClickTime = 0;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > NoDoubleClickListener.MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onValidChildClick(parent, v, groupPosition, childPosition, id);
        }
        return true;
    }

    public abstract void onValidChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
}
