package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.beta.Beta;

import java.io.File;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.activity.ForgetPwdActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 设置：1 修改密码，2 收货地址，3 联系我们，4 清除缓存，5 当前版本（检查更新）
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
                startActivity(new Intent(context, AddressManageActivity.class));
                break;
            case R.id.settings_item_3:
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
            case R.id.settings_item_4:
                deleteFiles(getCacheDir());
                ToastUtils.toast("缓存已清除");
                break;
            case R.id.settings_item_5:
                Beta.checkUpgrade();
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
}
