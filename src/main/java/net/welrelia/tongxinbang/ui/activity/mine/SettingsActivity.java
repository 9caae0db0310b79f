package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.white.easysp.EasySP;

import io.rong.imlib.RongIMClient;

import java.io.File;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.activity.ForgetPwdActivity;
import net.welrelia.tongxinbang.ui.activity.LoginActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 设置：1 修改密码，2 个人信息，3 清除缓存，4 退出登录，5 关于我们（右侧显示版本号）
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.settings_item_2)
    LinearLayout settings_item_2;
    @BindView(R.id.settings_item_5_1)
    TextView settings_item_5_1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        setContentLayout(R.layout.activity_settings);
        settings_item_5_1.setText("V" + AppHelper.getInstance().getVersionName());
    }

    @Override
    public void initView2() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settings_item_1:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.settings_item_2:
                startActivity(new Intent(context, PersonInfoActivity.class));
                break;
            case R.id.settings_item_3:
                deleteFiles(getCacheDir());
                ToastUtils.toast("缓存已清除");
                break;
            case R.id.settings_item_4:
                logout();
                break;
            case R.id.settings_item_5:
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
        }
    }

    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFiles(file);
                }
                file.delete();
            }
        }
    }

    /**
     * 清除登录信息并回到登录页
     */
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
