// Stand-in for TwinklingRefreshLayout (lcodecore tkrefreshlayout): the header shown while a refresh runs.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ImageView arrow;
    private final TextView label;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        label = new TextView(context);
        label.setText("正在刷新...");
        addView(arrow);
        addView(label);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
