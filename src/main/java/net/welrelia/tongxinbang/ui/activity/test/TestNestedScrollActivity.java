/*
 * Shows a screen titled for nested scrolling, with activity_test_nestedscroll as its content. It
 * has no bound views or click handlers, and initView2 has an empty body.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * <pre>
 *     desc   : 嵌套滚动
 * </pre>
 */

public class TestNestedScrollActivity extends BaseActivity {

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("嵌套滑动");
        setContentLayout(R.layout.activity_test_nestedscroll);

    }
}
