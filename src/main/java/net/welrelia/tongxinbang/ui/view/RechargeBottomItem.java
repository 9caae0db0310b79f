package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;

/**
 * 充值选项：适用范围、原价（划线）、建议售价、销售价和充值按钮
 */
public class RechargeBottomItem extends LinearLayout {
    private final TextView position;
    private final TextView advisePrice;
    private final TextView originalPrice;
    private final TextView userSellPrice;

    public RechargeBottomItem(Context context) {
        this(context, null);
    }

    public RechargeBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_recharge_bottom_item, this, true);
        position = (TextView) findViewById(R.id.recharge_bottom_position);
        advisePrice = (TextView) findViewById(R.id.recharge_bottom_advise_price);
        originalPrice = (TextView) findViewById(R.id.recharge_bottom_original_price);
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userSellPrice = (TextView) findViewById(R.id.recharge_bottom_user_sell_price);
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
        findViewById(R.id.recharge_bottom_pay).setOnClickListener(listener);
    }
}
