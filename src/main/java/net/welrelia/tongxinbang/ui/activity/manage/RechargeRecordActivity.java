/*
 * Shows the recharge order history as two tabbed pages, call credit and data. A ViewPager and a
 * SlidingTabLayout are kept in step both ways: a tab tap moves the pager and a swipe moves the
 * tab. The tab wiring matches RechargeActivity, with no payment step.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.adapter.MyPagerAdapter;
import net.welrelia.tongxinbang.ui.fragment.RechargeRecordFirstFragment;
import net.welrelia.tongxinbang.ui.fragment.RechargeRecordSecondFragment;

public class RechargeRecordActivity extends BaseActivity {

    /**
     * Filled by RechargeRecordActivity_ViewBinding; onCreate uses it only after setContentLayout.
     */
    @BindView(R.id.recharge_record_SlidingTabLayout)
    SlidingTabLayout recharge_record_SlidingTabLayout;

    @BindView(R.id.recharge_record_ViewPager)
    ViewPager viewPager;//ViewPager

    /**
     * Must match the order of tabTitles: index 0 is the call-credit record page and index 1 the
     * data record page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RechargeRecordFirstFragment recordFirstFragment = new RechargeRecordFirstFragment();//TabLayout-"话费"
    private RechargeRecordSecondFragment recordSecondFragment = new RechargeRecordSecondFragment();//TabLayout-"流量"

    private String tabTitles[] = {"话费", "流量"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("充值订单");
        setContentLayout(R.layout.activity_recharge_record);

        fragments.add(recordFirstFragment);
        fragments.add(recordSecondFragment);
        //设置预加载
        viewPager.setOffscreenPageLimit(2);
        //viewPager加载adapter
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles));
        //SlidingTabLayout加载viewPager
        recharge_record_SlidingTabLayout.setViewPager(viewPager);
        //SlidingTabLayout点击监听
        recharge_record_SlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Only selecting the second tab changes the visibility hints, hiding the first
                // page and showing the second; selecting the first tab only moves the pager.
                if (position == 1) {//点击 “流量”
                    recordFirstFragment.setUserVisibleHint(false);
                    recordSecondFragment.setUserVisibleHint(true);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewPager页面滑动监听事件,加载SlidingTabLayout点击方法
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the tab strip after a swipe; after a tap it reselects the tab that is
                // already current.
                recharge_record_SlidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认选择第一个标签
        viewPager.setCurrentItem(0);
    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    public void initView2() {

    }
}
