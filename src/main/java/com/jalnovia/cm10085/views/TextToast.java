package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovia.cm10085.App;

/**
 * 纯文本Toast
 */
public class TextToast extends Toast {

    public TextToast(Context context) {
        super(context);
    }

    /**
     * 弹出冒泡
     * 
     * @param context
     *            上下文
     * @param text
     *            显示的内容
     * @return Toast
     */
    public static Toast makeText(Context context, CharSequence text) {
        // Long duration for all text toasts; Toast only accepts the short or long flags.
        return makeTextWithDuration(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 弹出冒泡
     *
     * @param context
     *            上下文
     * @param text
     *            显示的内容
     * @param duration
     *            自定义弹出时长
     *
     * @return Toast
     */
    private static Toast makeTextWithDuration(Context context, CharSequence text, int duration) {

        // Builds the toast around a plain TextView, so setText below can cast it back.
        TextToast result = new TextToast(context);
        result.setDuration(duration);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#000000"));
        // 10 dp padding on every side, converted to pixels by App.dpToPx.
        textView.setPadding(App.dpToPx(10f), App.dpToPx(10f), App.dpToPx(10f), App.dpToPx(10f));

        result.setView(textView);

        return result;
    }

    /**
     * Writes into the toast's own TextView. A missing view is ignored, and a view that is not a
     * TextView is silently left unchanged.
     */
    @Override public void setText(CharSequence s) {
        if (this.getView() == null)
            return;
        try {
            TextView tv = (TextView) this.getView();
            tv.setText(s);
        } catch (ClassCastException e) {
        }
    }

}
