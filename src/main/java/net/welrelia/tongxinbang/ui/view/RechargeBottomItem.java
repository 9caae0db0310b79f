package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值选项：适用范围、建议售价、原价（划线）、销售价和支付按钮
 */
public class RechargeBottomItem extends LinearLayout {
    private final TextView position;
    private final TextView advisePrice;
    private final TextView originalPrice;
    private final TextView userSellPrice;
    private final Button pay;

    public RechargeBottomItem(Context context) {
        this(context, null);
    }

    public RechargeBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        position = text(context, texts, Color.BLACK);
        advisePrice = text(context, texts, Color.DKGRAY);
        originalPrice = text(context, texts, Color.GRAY);
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userSellPrice = text(context, texts, Color.RED);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pay = new Button(context);
        pay.setText("支付");
        addView(pay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, LinearLayout parent, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(color);
        parent.addView(textView);
        return textView;
    }

    public void setRechargeBottomPosition(String text) {
        position.setText(text);
    }

    public void setRechargeBottomAdvisePrice(String text) {
        advisePrice.setText(text);
    }

    public void setRechargeBottomOriginalPrice(String text) {
        originalPrice.setText(text);
    }

    public void setRechargeBottomUserSellPrice(String text) {
        userSellPrice.setText(text);
    }

    public void setRechargeBottomPay(OnClickListener listener) {
        pay.setOnClickListener(listener);
    }
}
