package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * 接口测试界面
 */
public class TestCrackInterfaceActivity extends BaseActivity {
    @BindView(R.id.crack_button)
    Button crackButton;
    @BindView(R.id.crack_button2)
    Button crack_button2;
    @BindView(R.id.crack_button3)
    Button crack_button3;
    @BindView(R.id.crack_button4)
    Button crack_button4;
    @BindView(R.id.crack_button5)
    Button crack_button5;
    @BindView(R.id.crack_button6)
    Button crack_button6;
    @BindView(R.id.crack_button7)
    Button crack_button7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("接口测试");
        setContentLayout(R.layout.activity_test_crack_interface);
    }

    @Override
    public void initView2() {

    }
}
