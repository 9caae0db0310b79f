package net.welrelia.tongxinbang.ui.listener;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
