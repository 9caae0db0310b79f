package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        textView1 = new TextView(context);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView1.setTextColor(Color.DKGRAY);
        addView(textView1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView2 = new TextView(context);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView2.setTextColor(Color.BLACK);
        textView2.setGravity(Gravity.END);
        addView(textView2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextView1(int resId) {
        textView1.setText(resId);
    }

    public void setTextView2(String text) {
        textView2.setText(text);
    }
}
