package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.white.easysp.EasySP;

import io.rong.imlib.RongIMClient;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.activity.LoginActivity;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;

/**
 * 个人信息（店铺详情）：登录时保存的账号和门店信息；退出登录清除这些信息并回到登录页
 */
public class PersonInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人信息");
        setContentLayout(R.layout.activity_person_info);
        EasySP sp = EasySP.init(context);
        ((TextView) findViewById(R.id.person_info_name)).setText(sp.getString("storeUserName"));
        ((TextView) findViewById(R.id.person_info_phone)).setText(sp.getString("userAccountMobile"));
        ((TextView) findViewById(R.id.person_info_shop)).setText(sp.getString("storeName"));
        ((TextView) findViewById(R.id.person_info_address)).setText(sp.getString("address"));
        findViewById(R.id.person_info_logout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                logout();
            }
        });
    }

    @Override
    public void initView2() {

    }

    private void logout() {
        EasySP sp = EasySP.init(context);
        for (String key : new String[]{"address", "areaId", "areaName", "storeName", "storeUserName", "utoken",
                "userAccountId", "uuid", "userAccountMobile", "huanxinAccount", "huanxinPwd", "officeId",
                "storeCategory", "storeId"}) {
            sp.putString(key, "");
        }
        SampleApplicationLike.tokenBean = null;
        RongIMClient.getInstance().logout();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
