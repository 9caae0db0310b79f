package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;

/**
 * 一行两段文字：左边标题，右边内容
 */
public class TwoTextViewItem extends LinearLayout {
    private final TextView textView1;
    private final TextView textView2;

    public TwoTextViewItem(Context context) {
        this(context, null);
    }

    public TwoTextViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_two_text_view_item, this, true);
        textView1 = (TextView) findViewById(R.id.two_text_view_item_1);
        textView2 = (TextView) findViewById(R.id.two_text_view_item_2);
    }

    public void setTextView1(int resId) {
        textView1.setText(resId);
    }

    public void setTextView2(String text) {
        textView2.setText(text);
    }
}
