/*
 * Runs the recharge screen. Two tabbed pages, one for call credit and one for data, sit in a
 * ViewPager that a SlidingTabLayout keeps in step, and a title-bar button opens
 * RechargeRecordActivity. Payment is a chain: createPayPopup builds a pay-method popup for a
 * RechargePayBean, and each method button sets the bean's pay type and calls submitRecharge.
 * submitRecharge posts the bean as JSON to create an order and hands the string it gets back to
 * Pingpp. Pingpp reports the outcome through onActivityResult, which turns the pay_result extra
 * into a toast.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.RechargePayBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MyPagerAdapter;
import net.welrelia.tongxinbang.ui.fragment.RechargeFirstFragment;
import net.welrelia.tongxinbang.ui.fragment.RechargeSecondFragment;
import net.welrelia.tongxinbang.utils.ToastUtils;

/*
 * Description: 充值首页--充值界面
 */

public class RechargeActivity extends BaseActivity {

    /**
     * Filled from the layout by RechargeActivity_ViewBinding; onCreate uses this field and
     * viewPager only after setContentLayout.
     */
    @BindView(R.id.recharge_SlidingTabLayout)
    SlidingTabLayout recharge_SlidingTabLayout;//TabLayout

    @BindView(R.id.recharge_ViewPager)
    ViewPager viewPager;//ViewPager

    /**
     * Page list for MyPagerAdapter, kept in the same order as tabTitles: index 0 is the
     * call-credit page and index 1 the data page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RechargeFirstFragment rechargeFirstFragment = new RechargeFirstFragment();//TabLayout--充话费
    private RechargeSecondFragment rechargeSecondFragment = new RechargeSecondFragment();//TabLayout--充流量

    private String tabTitles[] = {"充话费", "充流量"};

    private float amount = 0;//充值面额
    private String orderNo = "";//充值订单
    private String payType = "";//支付方式 alipay为支付宝 wx为微信支付

    /**
     * Measured height of the pay popup's content; it stays 0 until createPayPopup has run and is
     * rewritten on each call.
     */
    public int popupHeight = 0;//支付方式弹窗的高度

    public String mobile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.recharge_title));
        setContentLayout(R.layout.activity_recharge);

        addRightTextButton("充值订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值订单
                Intent intent =
                        new Intent(context, RechargeRecordActivity.class);
                startActivity(intent);
            }
        });

        fragments.add(rechargeFirstFragment);
        fragments.add(rechargeSecondFragment);
        //设置预加载
        viewPager.setOffscreenPageLimit(2);
        //viewPager加载adapter
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles));
        //SlidingTabLayout加载viewPager
        recharge_SlidingTabLayout.setViewPager(viewPager);
        //SlidingTabLayout点击监听
        recharge_SlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a tap on the second tab changes the visibility hints, marking the data page
                // visible and the call-credit page hidden; a tap on the first tab only moves the
                // pager.
                if (position == 1) {//点击 “充流量”
                    rechargeFirstFragment.setUserVisibleHint(false);
                    rechargeSecondFragment.setUserVisibleHint(true);
                }
                // Moving the pager fires onPageSelected below, which selects the same tab again.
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
                // Keeps the tab strip in step when the user swipes instead of tapping.
                recharge_SlidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //默认选择第一个标签
        viewPager.setCurrentItem(0);
    }

    /**
     * 创建支付弹窗
     */
    public PopupWindow createPayPopup(RechargePayBean bean) {
        /****弹窗****/
        final PopupWindow popupWindow = new PopupWindow(context);
        //设置背景
        popupWindow.setBackgroundDrawable(loadDrawable(android.R.color.transparent));
        //设置宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        popupWindow.setFocusable(true);
        //加载视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pay_way_recharge, null);
        //获取按钮
        LinearLayout payByAlipayLayout = (LinearLayout) view.findViewById(R.id.item_select_pay_way_1);
        LinearLayout payByWxLayout = (LinearLayout) view.findViewById(R.id.item_select_pay_way_2);
        //获取关闭按钮
        ImageView close = (ImageView) view.findViewById(R.id.item_select_pay_way_close);
        /**
         * 按钮点击
         */
        //关闭按钮点击
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //点击支付宝支付
        payByAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls setPayType("1") on the bean given to createPayPopup
                // and submits that same bean.
                popupWindow.dismiss();
                payType = "alipay";//支付宝支付
                bean.setPayType("1");
                submitRecharge(bean);

            }
        });
        //点击微信支付
        payByWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the Alipay button, but the bean gets pay type "2".
                popupWindow.dismiss();
                payType = "wx";//微信支付
                bean.setPayType("2");
                submitRecharge(bean);
            }
        });
        //设置视图
        popupWindow.setContentView(view);
        //设置动画
        popupWindow.setAnimationStyle(R.style.select_pay_way_anim);
        //计算高度
        ((View) popupWindow.getContentView()).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED before the popup is shown gives the height its content wants,
        // since the popup itself is WRAP_CONTENT.
        popupHeight = popupWindow.getContentView().getMeasuredHeight();
        // Returned without being shown; the caller chooses where to display it.
        return popupWindow;
    }

    /**
     * 提交充值订单
     */
    private void submitRecharge(RechargePayBean bean) {
        // Sends the bean as JSON to createRechargeOrder while a progress indicator is shown; data
        // is the server's reply string.
        requestWithProgress(Api.getTokenService().createRechargeOrder(toJson(bean)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                // A null or empty reply starts no payment and shows nothing here.
                if (!TextUtils.isEmpty(data)) {
                    String url = data;
                    // The reply string is handed to Pingpp, whose result comes back to
                    // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(RechargeActivity.this, url);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for the Pingpp request code is handled; any other result shows
        // no message.
        if (resultCode == RESULT_OK && Pingpp.REQUEST_CODE_PAYMENT == requestCode) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);
            // A null or empty pay_result shows no toast. Example: "cancel" shows the cancel toast,
            // while "fail" and any unrecognised value both show the failure toast.
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    ToastUtils.toast("支付订单成功");
                } else if (result.equals("cancel")) {
                    ToastUtils.toast("支付取消");
                } else if (result.equals("invalid")) {
                    ToastUtils.toast("没有安装支付插件");
                } else if (result.equals("fail")) {
                    ToastUtils.toast("支付失败");
                } else {
                    ToastUtils.toast("支付失败");
                }
            }
        }
    }

    @Override
    public void initView2() {

    }
}
