package net.welrelia.tongxinbang.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 列表分割线，分割线图片由 setDividerDrawable 指定
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public void setDividerDrawable(Drawable drawable) {
        setDrawable(drawable);
    }
}
