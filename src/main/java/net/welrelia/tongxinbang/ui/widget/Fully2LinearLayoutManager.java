package net.welrelia.tongxinbang.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 按全部条目测量高度的 LinearLayoutManager（列表高度为 wrap_content 时完整展开）
 */
public class Fully2LinearLayoutManager extends LinearLayoutManager {

    public Fully2LinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
