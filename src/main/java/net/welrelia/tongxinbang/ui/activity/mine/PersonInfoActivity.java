package net.welrelia.tongxinbang.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.white.easysp.EasySP;

import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * 个人信息（店铺详情）：登录时保存的门店和账号信息
 */
public class PersonInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人信息");
        EasySP sp = EasySP.init(context);
        String[][] rows = {
                {"门店名称", sp.getString("storeName", "")},
                {"联系人", sp.getString("storeUserName", "")},
                {"手机号", sp.getString("userAccountMobile", "")},
                {"所在区域", sp.getString("areaName", "")},
                {"门店地址", sp.getString("address", "")}};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * density);
        for (String[] row : rows) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setText(row[0] + "：" + row[1]);
            layout.addView(textView);
        }
        setView(layout);
    }

    @Override
    public void initView2() {

    }
}
