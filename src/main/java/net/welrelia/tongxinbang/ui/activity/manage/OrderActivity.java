/*
 * Shows one phone number passed in the "data" extra together with its plans, lets the user pick a
 * plan and toggle that plan's activities, then takes the order through payment. onCreate copies
 * the number, prices and plan list into fields, and initView fills the labels and builds both
 * expandable lists. selectedMealIndex is the shared state: the plan list's clicks set it, and the
 * activity list, the pay listener and buildSubmitOrder read it. A pay click sums the prices into a
 * popup, which also builds the order; picking a channel there submits the order, the returned
 * order number is used to request a Ping++ charge, and onActivityResult hands the order details
 * back to the caller on success.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HebeiOrderTitleBean;
import net.welrelia.tongxinbang.model.bean.OrderResultBean;
import net.welrelia.tongxinbang.model.bean.PackageGroupBean;
import net.welrelia.tongxinbang.model.bean.RealNameSimpleBean;
import net.welrelia.tongxinbang.model.bean.SubmitOrderBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.OrderActivityAdapter;
import net.welrelia.tongxinbang.ui.adapter.OrderPackageAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class OrderActivity extends BaseActivity {


    @BindView(R.id.order_detail_root)
    LinearLayout orderDetailRoot;
    @BindView(R.id.order_detail_number_selected)
    TextView orderDetailNumberSelected;
    @BindView(R.id.order_detail_number_price)
    TextView orderDetailNumberPrice;
    @BindView(R.id.order_detail_number_type)
    TextView orderDetailNumberType;
    @BindView(R.id.order_detail_pay)
    Button orderDetailPay;
    @BindView(R.id.order_detail_elv)
    CustomExpandableListView orderDetailElv;
    @BindView(R.id.order_detail_activity)
    CustomExpandableListView orderDetailActivity;
    // 选中的套餐的索引
    private int selectedMealIndex = 0;
    // 号码
    private String mobile = "";
    // 所选号码的资费（月，费）
    private float retailPrice = 0;
    // 所选号码的所有套餐
    private ArrayList<RealNameSimpleBean.DataBean.ListMeal> mealList;
    /**
     * Item read from the "data" extra; it supplies the number, prices, brand and plan list, and
     * its id and batch price go into the submitted order.
     */
    private RealNameSimpleBean.DataBean selectedShop;
    // ping++
    private String payChannel = "";
    /**
     * Read from the "selectCardTime" extra, copied into the order and returned to the caller after
     * a successful payment.
     */
    String selectCardTime = "";
    /**
     * Filled from the submit response; used for the charge request and returned to the caller on
     * success.
     */
    private String orderNo = "";
    /**
     * Local date taken when a non-empty order number arrives, returned with the payment result.
     */
    private String orderCreateTime = "";
    /**
     * Rebuilt on each createPayPopup call; the channel buttons set its pay type before it is
     * submitted.
     */
    private SubmitOrderBean submitOrderBean;
    /**
     * Number price: the first line of the pay popup, part of its total, and the shop price in the
     * order.
     */
    private float batchPrice;
    private String brandName;
    /**
     * Content height measured in createPayPopup, used as a negative y offset so the popup's bottom
     * lines up with the bottom of orderDetailRoot instead of hanging below it.
     */
    private int popupHeight;
    @BindView(R.id.chooseActivity)
    TextView chooseActivity;

    /**
     * Totals the chosen plan for the pay popup: the monthly fee is the plan's getPrice(), and the
     * activity price adds getPaPrice() of each activity whose flag is "1", the flag the activity
     * list's clicks toggle. For example, activities priced 10 (flag "1") and 20 (flag "0") give an
     * activity price of 10; a null activity list gives 0.
     */
    private NoDoubleClickListener payClickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            // 资费价格
            float monthlyFee = mealList.get(selectedMealIndex).getPrice();
            // 活动价格
            float activityPrice = 0;
            ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> listPa = mealList.get(selectedMealIndex).getListPa();
            if (listPa != null) {
                for (RealNameSimpleBean.DataBean.ListMeal.ListPa pa : listPa) {
                    if (pa.getPaDefaultSelect().equals("1")) {
                        activityPrice += pa.getPaPrice();
                    }
                }
            }
            // createPayPopup must run first, as it measures the content and sets the popupHeight
            // used on the next line.
            PopupWindow payPopup = createPayPopup(batchPrice, monthlyFee, activityPrice);
            payPopup.showAsDropDown(orderDetailRoot, 0,-popupHeight);

        }
    };

    @Override
    public void initView2() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.order_detail));
        setContentLayout(R.layout.activity_order);
        // The back button records a log entry through saveOperatorLog with the end time set to
        // now, then closes without a result.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operatorEndDate = new Date();
                operatorName = "套餐详情_后退";
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
                finish();
            }
        });
        Intent intent = getIntent();
        // The extra must hold a plan list with at least one entry, since mealList.get(0) follows.
        selectedShop = (RealNameSimpleBean.DataBean) intent.getSerializableExtra("data");
        mobile = selectedShop.getMobile();
        retailPrice = selectedShop.getRetailPrice();
        batchPrice = selectedShop.getBatchPrice();
        brandName = selectedShop.getBrandName();
        mealList = selectedShop.getListMeal();
        // Initial label visibility comes from the first plan; initActivityList recomputes it for
        // the default plan later in initView.
        ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> listPa = mealList.get(0).getListPa();
        if (listPa == null || listPa.isEmpty()) {
            chooseActivity.setVisibility(View.GONE);
        } else {
            chooseActivity.setVisibility(View.VISIBLE);
        }
        selectCardTime = intent.getStringExtra("selectCardTime");

        // Runs after the fields above are set, since it reads all of them.
        initView();
    }

    private void initView() {
        orderDetailNumberSelected.setText(mobile);
        orderDetailNumberPrice.setText(String.valueOf(retailPrice));
        orderDetailNumberType.setText(brandName);

        initPackageList();
        initActivityList();

        orderDetailPay.setOnClickListener(payClickListener);
    }

    // 初始化[套餐]列表
    private void initPackageList() {
        // 一级目录数据
        final ArrayList<HebeiOrderTitleBean> titleList = new ArrayList<>();
        // One title per plan, in plan order, marked clicked when its default flag is "1"; list
        // positions match mealList, which the click handler relies on.
        for (RealNameSimpleBean.DataBean.ListMeal meal : mealList) {
            titleList.add(new HebeiOrderTitleBean(meal.getMealName(), meal.getDefaultSelect().equals("1")));
        }

        // 二级目录数据
        ArrayList<ArrayList<PackageGroupBean.PackageChildBean>> childList = new ArrayList<>();
        // Four detail rows per plan, at the same index as its title.
        for (RealNameSimpleBean.DataBean.ListMeal meal : mealList) {
            ArrayList<PackageGroupBean.PackageChildBean> subChildList = new ArrayList<>();
            subChildList.add(new PackageGroupBean.PackageChildBean("月套餐费", meal.getMonthlyFee()));
            subChildList.add(new PackageGroupBean.PackageChildBean("国内主叫", meal.getDomesticCallLen()));
            subChildList.add(new PackageGroupBean.PackageChildBean("国内流量", meal.getDomesticDataFlux()));
            subChildList.add(new PackageGroupBean.PackageChildBean("超出部分", meal.getInfo()));
            childList.add(subChildList);
        }

        // 设置Adapter
        OrderPackageAdapter adapter = new OrderPackageAdapter(context, titleList, childList);
        orderDetailElv.setAdapter(adapter);
        // 不显示箭头
        orderDetailElv.setGroupIndicator(null);
        // Selecting a plan clears the old title's flag, toggles the clicked one, stores the index
        // and rebuilds the activity list for that plan; returning false keeps the list's own
        // expand or collapse. Example: with plan 0 selected, clicking plan 2 clears title 0 and
        // sets title 2; clicking plan 2 again clears it while selectedMealIndex stays 2.
        orderDetailElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 每次选套餐之后需要改变活动
                ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> listPa = mealList.get(groupPosition).getListPa();
                if (listPa == null || listPa.isEmpty()) {
                    chooseActivity.setVisibility(View.GONE);
                } else {
                    chooseActivity.setVisibility(View.VISIBLE);
                }

                if (selectedMealIndex != groupPosition) {
                    titleList.get(selectedMealIndex).setClick(false);
                }
                titleList.get(groupPosition).setClick(!titleList.get(groupPosition).isClick());
                selectedMealIndex = groupPosition;
                initActivityList();
                return false;
            }
        });
        // 选中默认套餐
        for (int i = 0; i < mealList.size(); i++) {
            if (mealList.get(i).getDefaultSelect().equals("1")) {
                selectedMealIndex = i;
                orderDetailElv.expandGroup(i);
            } else {
                orderDetailElv.collapseGroup(i);
            }
        }
    }

    // 初始化[办活动]列表
    private void initActivityList() {
        // 数据
        final ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> activityList = mealList.get(selectedMealIndex).getListPa();
        // With no activities, the label and the list are hidden and no adapter is set.
        if (activityList == null || activityList.isEmpty()) {
            chooseActivity.setVisibility(View.GONE);
            orderDetailActivity.setVisibility(View.GONE);
            return;
        }
        chooseActivity.setVisibility(View.VISIBLE);
        orderDetailActivity.setVisibility(View.VISIBLE);
        ArrayList<ArrayList<PackageGroupBean.PackageChildBean>> childList = new ArrayList<>();
        // Two rows per activity: the data-flux text and the price as a string.
        for (RealNameSimpleBean.DataBean.ListMeal.ListPa pa : activityList) {
            ArrayList<PackageGroupBean.PackageChildBean> subChildList = new ArrayList<>();
            subChildList.add(new PackageGroupBean.PackageChildBean("优惠内容", pa.getPaDataFlux()));
            subChildList.add(new PackageGroupBean.PackageChildBean("活动价格", String.valueOf(pa.getPaPrice())));
            childList.add(subChildList);
        }

        // 设置Adapter
        OrderActivityAdapter adapter = new OrderActivityAdapter(context, activityList, childList);
        orderDetailActivity.setAdapter(adapter);
        // 不显示箭头
        orderDetailActivity.setGroupIndicator(null);
        // A click flips the activity's flag between "1" and "0" (any value other than "1" becomes
        // "1"), which changes what the pay listener adds up; returning false keeps the default
        // expand or collapse.
        orderDetailActivity.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                RealNameSimpleBean.DataBean.ListMeal.ListPa pa = activityList.get(groupPosition);
                if (pa.getPaDefaultSelect().equals("1")) {
                    pa.setPaDefaultSelect("0");
                } else {
                    pa.setPaDefaultSelect("1");
                }
                return false;
            }
        });
        // 展开默认选中的活动
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getPaDefaultSelect().equals("1")) {
                orderDetailActivity.expandGroup(i);
            } else {
                orderDetailActivity.collapseGroup(i);
            }
        }
    }

    /**
     * Fills the order for the selected plan with fixed type codes, a blank pay type and card code,
     * the given total as both real and total price, and one ActivityBean describing the number.
     */
    private void buildSubmitOrder(float totalPrice) {
        submitOrderBean = new SubmitOrderBean();
        submitOrderBean.setRemark("");
        submitOrderBean.setBusinessType("BL");
        submitOrderBean.setMailingAddressId(0);
        submitOrderBean.setRealPayPrice(totalPrice);
        submitOrderBean.setTotalPrice(totalPrice);
        submitOrderBean.setPayType("");
        submitOrderBean.setCardCode("");
        submitOrderBean.setSelectCardTime(selectCardTime);
        List<SubmitOrderBean.ActivityBean> list = new ArrayList<>();
        SubmitOrderBean.ActivityBean activityBean = new SubmitOrderBean.ActivityBean();
        // Shop 包含套餐及其活动
        ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> listPa = mealList.get(selectedMealIndex).getListPa();
        int size = listPa == null ? 0 : listPa.size();
        StringBuilder builder = new StringBuilder();
        // Joins every activity of the plan, flagged or not, as id_name_price with "*" between
        // entries, so two activities give id1_name1_price1*id2_name2_price2; with no activities
        // the activity name is never set.
        for (int i = 0; i < size; i++) {
            RealNameSimpleBean.DataBean.ListMeal.ListPa pa = listPa.get(i);
            builder.append(pa.getPaId()).append("_").append(pa.getPaName()).append("_").append(pa.getPaPrice());
            if (i != size - 1) {
                builder.append("*");
            }
            activityBean.setActivityName(builder.toString());
        }
        // Plan id and name come from the selected plan.
        if (!mealList.isEmpty()) {
            RealNameSimpleBean.DataBean.ListMeal listMeal = mealList.get(selectedMealIndex);
            activityBean.setSetMealId(Integer.valueOf(listMeal.getMealId()));
            activityBean.setSetMealNames(listMeal.getMealName());
        }

        // The number itself is the shop item: its id, the number as its name, a count of 1 and the
        // batch price.
        activityBean.setShopId(Integer.valueOf(selectedShop.getId()));
        activityBean.setShopName(selectedShop.getMobile());
        activityBean.setShopCount(1);
        activityBean.setShopPrice(selectedShop.getBatchPrice());
        activityBean.setShopType("3");
        activityBean.setSystematic("3");
        list.add(activityBean);
        submitOrderBean.setList(list);
    }

    /**
     * Builds the payment popup for the three prices; it also computes the total, rebuilds
     * submitOrderBean and measures its own height, so it has to be called before the popup is
     * shown.
     */
    private PopupWindow createPayPopup(final float numberPrice, final float packagePrice, final float actionPrice) {
        final PopupWindow popup = new PopupWindow(context);
        popup.setBackgroundDrawable(loadDrawable(android.R.color.transparent));
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pay_way, null);
        LinearLayout way1 = (LinearLayout) view.findViewById(R.id.item_select_pay_way_1);
        LinearLayout way2 = (LinearLayout) view.findViewById(R.id.item_select_pay_way_2);
        ImageView payClose = (ImageView) view.findViewById(R.id.item_select_pay_way_close);

        payClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        TextView numberPriceView = (TextView) view.findViewById(R.id.item_select_pay_way_numberPrice);
        numberPriceView.setText(String.format(getString(R.string.package_detail_top_title_2_content),
                String.valueOf(numberPrice)));
        TextView packagePriceView = (TextView) view.findViewById(R.id.item_select_pay_way_packagePrice);
        packagePriceView.setText(String.format(getString(R.string.package_detail_top_title_2_content),
                String.valueOf(packagePrice)));
        TextView actionPriceView = (TextView) view.findViewById(R.id.item_select_pay_way_actionPrice);
        actionPriceView.setText(String.format(getString(R.string.package_detail_top_title_2_content),
                String.valueOf(actionPrice)));

        // Adds the three prices and rounds to two decimals; Locale.US keeps '.' as the separator
        // so Float.valueOf can parse the text. For example 100 + 58 + 10.5 formats as "168.50" and
        // parses back to 168.5.
        final float totalPrice = Float.valueOf(new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US)).format(numberPrice + packagePrice + actionPrice));
        TextView totalPriceView = (TextView) view.findViewById(R.id.item_select_pay_way_totalPrice);
        totalPriceView.setText(String.format(getString(R.string.order_price), String.valueOf(totalPrice)));

        // Built here so submitOrderBean exists before either channel button can be clicked.
        buildSubmitOrder(totalPrice);

        // First channel: pay type "1" with "alipay"; the second uses "2" with "wx". payChannel is
        // kept in a field because the submit response callback reads it.
        way1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                submitOrderBean.setPayType("1");
                payChannel = "alipay";
                submitOrderBean.setRealPayPrice(totalPrice);
                submitOrderBean.setTotalPrice(totalPrice);
                submitOrder(submitOrderBean, totalPrice);
            }
        });
        way2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                submitOrderBean.setPayType("2");
                payChannel = "wx";
                submitOrderBean.setRealPayPrice(totalPrice);
                submitOrderBean.setTotalPrice(totalPrice);
                submitOrder(submitOrderBean, totalPrice);
            }
        });

        popup.setContentView(view);
        popup.setAnimationStyle(R.style.select_pay_way_anim);
        // Measuring with unspecified sizes gives the content's natural height before the popup is
        // laid out.
        popup.getContentView().measure(0, 0);
        popupHeight = popup.getContentView().getMeasuredHeight();
        return popup;
    }


    /**
     * Posts the order as JSON; only a parsed response with a non-empty order number goes on to the
     * charge request, otherwise nothing further happens.
     */
    private void submitOrder(SubmitOrderBean submitOrderBean, final float totalPrice) {
        requestWithProgress(Api.getInstance().submitOrder(toJson(submitOrderBean)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                OrderResultBean orderResultBean = new Gson().fromJson(result, OrderResultBean.class);
                if (orderResultBean == null) {
                    return;
                }
                orderNo = orderResultBean.getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    orderCreateTime = AppHelper.getInstance().getCurrentDate();
                    // The amount is the float total as text, e.g. "168.5", and the number serves
                    // as both body and subject.
                    startPayment(String.valueOf(totalPrice), payChannel, mobile, mobile, orderNo);
                }
            }
        });
    }

    /**
     * Sends the five charge fields through encryptMap; a non-empty response is handed to
     * Pingpp.createPayment, whose outcome comes back through onActivityResult.
     */
    private void startPayment(String amount, String channel, String body, String subject, String orderNo) {
        Map<String, String> data = new HashMap<>();
        data.put("amount", amount);
        data.put("channel", channel);
        data.put("body", body);
        data.put("subject", subject);
        data.put("order_no", orderNo);

        requestWithProgress(Api.getInstance().requestCharge(encryptMap(data)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Pingpp.createPayment(OrderActivity.this, result);
                }
            }
        });
    }

    /**
     * Only handles a RESULT_OK return for the Ping++ request code. On "success" it returns the
     * order number, phone number, order time and card time to the caller and closes; any other
     * non-empty result shows a toast and leaves the screen open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //支付页面返回处理
        if (resultCode == RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);
            // An empty result is ignored with no message.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (result.equals("success")) {
                ToastUtils.toast("支付订单成功");
                Intent intent = new Intent();
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("phoneNo", mobile);
                intent.putExtra("orderCreateTime", orderCreateTime);
                intent.putExtra("selectCardTime", selectCardTime);
                setResult(RESULT_OK, intent);
                finish();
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
