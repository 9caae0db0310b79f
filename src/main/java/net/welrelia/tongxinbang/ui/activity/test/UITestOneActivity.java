/*
 * Shows a segmented tab control with the two labels in tabTitles and toasts a tab's label when
 * that tab is selected; reselecting a tab does nothing. UITestOneActivity_ViewBinding fills in the
 * SegmentTabLayout field, which is used right after setContentLayout.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 *<pre>
 *     desc   : 测试UI界面1
 *</pre>
 */

public class UITestOneActivity extends BaseActivity {


    @BindView(R.id.ui1_tab)
    SegmentTabLayout ui1_tab;

    private String[] tabTitles = { "移动", "联通" };//标签文字

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("UI测试界面1");
        setContentLayout(R.layout.activity_uitest1);

        // Tab positions index tabTitles directly, so the titles set here must be the same array
        // the listener reads; with two titles, position 1 toasts the second label.
        ui1_tab.setTabData(tabTitles);
        ui1_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ToastUtils.toast(tabTitles[ position  ]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }
}
