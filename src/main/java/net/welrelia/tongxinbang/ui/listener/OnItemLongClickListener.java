package net.welrelia.tongxinbang.ui.listener;

import android.view.View;

/**
 * 列表条目长按
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position, View view);
}
