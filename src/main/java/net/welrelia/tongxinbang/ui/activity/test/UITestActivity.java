/*
 * Shows a UI test screen with a title-bar right button and two radio buttons. The right button
 * shows a fixed toast, and checking either radio button toasts that button's label. The radio
 * buttons reach onCheckedChanged through listeners set in UITestActivity_ViewBinding.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * <pre>
 *     desc   : 测试UI界面
 * </pre>
 */

public class UITestActivity extends BaseActivity {

    @Override
    public void initView2() {

    }


    @BindView(R.id.ui_rb_1)
    RadioButton ui_rb_1;

    @BindView(R.id.ui_rb_2)
    RadioButton ui_rb_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("UI测试界面");
        setContentLayout(R.layout.activity_uitest);

        //设置右边按钮的点击事件
        setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toast("我是删除");
            }
        });


    }


    @OnCheckedChanged({ R.id.ui_rb_1, R.id.ui_rb_2 })
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // The listener also fires when a button becomes unchecked; testing checked means that only
        // the newly checked button shows its text.
        if (checked) {
            switch (view.getId()) {
                // Both cases do the same thing, so the id switch only limits the toast to these
                // two buttons.
                case R.id.ui_rb_1:
                    ToastUtils.toast(view.getText().toString());
                    break;
                case R.id.ui_rb_2:
                    ToastUtils.toast(view.getText().toString());
                    break;
            }
        }
    }
}
