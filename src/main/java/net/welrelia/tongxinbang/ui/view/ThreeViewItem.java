package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;

/**
 * 商品行：名称、价格
 */
public class ThreeViewItem extends LinearLayout {
    private final TextView textView1;
    private final TextView textView2;

    public ThreeViewItem(Context context) {
        this(context, null);
    }

    public ThreeViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_three_view_item, this, true);
        textView1 = (TextView) findViewById(R.id.three_view_item_1);
        textView2 = (TextView) findViewById(R.id.three_view_item_2);
    }

    public void setTextView1(String text) {
        textView1.setText(text);
    }

    public void setTextView2(String text) {
        textView2.setText(text);
    }
}
