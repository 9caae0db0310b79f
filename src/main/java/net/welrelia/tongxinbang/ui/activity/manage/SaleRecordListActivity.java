/*
 * Shows sales records on two tabs by pairing a segment tab bar with a ViewPager that holds a
 * number-card fragment and a broadband fragment. Tapping a tab moves the pager, and swiping the
 * pager moves the tab highlight, so the two stay in step. The back icon in the custom title area
 * finishes the activity.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.adapter.MyPagerAdapter;
import net.welrelia.tongxinbang.ui.fragment.BBSaleRecordListFragment;
import net.welrelia.tongxinbang.ui.fragment.NSaleRecordListFragment;

/**
 * 销售记录
 */
public class SaleRecordListActivity extends BaseActivity {
    @BindView(R.id.titlebar_saleRecord_list_iv)
    ImageView titlebar_saleRecord_list_iv;
    @BindView(R.id.titlebar_saleRecord_list_stl)
    SegmentTabLayout titlebar_saleRecord_list_stl;
    @BindView(R.id.sale_record_list_ViewPager)
    ViewPager sale_record_list_ViewPager;
    /**
     * Both fragments are created once with the activity and handed to the pager adapter, so the
     * tab listener below works on the same instances.
     */
    private NSaleRecordListFragment numberCardFragment=new NSaleRecordListFragment();
    private BBSaleRecordListFragment broadbandFragment=new BBSaleRecordListFragment();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared title bar is hidden, and the back icon and tab bar bound from this layout
        // replace it.
        setTitleBarVisibility(View.GONE);
        setContentLayout(R.layout.activity_sale_record_list);

        titlebar_saleRecord_list_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Title order matches mFragments order (index 0 number card, index 1 broadband), and both
        // the pager adapter and the tab bar rely on that.
        final String[] mTitles = {"号卡销售", "宽带销售"};
        ArrayList<Fragment> mFragments=new ArrayList<>();
        mFragments.add(numberCardFragment);
        mFragments.add(broadbandFragment);
        //设置viewpager缓存页面数量
        sale_record_list_ViewPager.setOffscreenPageLimit(2);
        // With an offscreen limit of 2 and only two pages, both fragments stay attached once
        // created.
        sale_record_list_ViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),mFragments,mTitles));
        titlebar_saleRecord_list_stl.setTabData(mTitles);
        titlebar_saleRecord_list_stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing tab 1 sets the broadband fragment visible and the number-card fragment
                // hidden before switching pages; choosing tab 0 changes no hints here.
                if(position==1){
                    numberCardFragment.setUserVisibleHint(false);
                    broadbandFragment.setUserVisibleHint(true);
                }
                sale_record_list_ViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        sale_record_list_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                titlebar_saleRecord_list_stl.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the number-card page.
        sale_record_list_ViewPager.setCurrentItem(0);
    }

    @Override
    public void initView2() {

    }
}
