package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品行：左边名称，右边价格，下面一条分割线
 */
public class ThreeViewItem extends LinearLayout {
    private final TextView textView1;
    private final TextView textView2;

    public ThreeViewItem(Context context) {
        this(context, null);
    }

    public ThreeViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        textView1 = new TextView(context);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView1.setTextColor(Color.BLACK);
        row.addView(textView1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textView2 = new TextView(context);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView2.setTextColor(Color.RED);
        row.addView(textView2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
    }

    public void setTextView1(String text) {
        textView1.setText(text);
    }

    public void setTextView2(String text) {
        textView2.setText(text);
    }
}
