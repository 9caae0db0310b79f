/*
 * Shows one phone number's order detail, loaded from the server, and builds an order from it. The
 * user picks a meal by expanding its group in orderDetailElv, and picks that meal's activities by
 * expanding groups in orderDetailActivity; expand and collapse listeners keep the activity lists
 * and prices in step with what is expanded. refreshButtonVisibility shows Submit when number, meal
 * and activities all cost 0, and Pay otherwise. Both buttons run one listener that reads the
 * expanded groups and the card code into a SubmitOrderBean; Pay first opens a popup that fixes the
 * total and channel. submitOrder then either finishes at once (free order) or asks for a Pingpp
 * charge, whose outcome arrives in onActivityResult.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.OrderDetailBean;
import net.welrelia.tongxinbang.model.bean.OrderResultBean;
import net.welrelia.tongxinbang.model.bean.SubmitOrderBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.OrderDetailActivityAdapter;
import net.welrelia.tongxinbang.ui.adapter.OrderDetailPackageAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;
import net.welrelia.tongxinbang.ui.widget.AddSpaceTextWatcher;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 有多个可选的活动
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_detail_root)
    LinearLayout orderDetailRoot;
    @BindView(R.id.order_detail_number_selected)
    TextView orderDetailNumberSelected;
    @BindView(R.id.order_detail_number_price)
    TextView orderDetailNumberPrice;
    @BindView(R.id.order_detail_number_type)
    TextView orderDetailNumberType;
    @BindView(R.id.order_detail_elv)
    CustomExpandableListView orderDetailElv;
    @BindView(R.id.order_detail_activity)
    CustomExpandableListView orderDetailActivity;
    @BindView(R.id.order_detail_ll)
    LinearLayout orderDetailLl;
    @BindView(R.id.order_detail_inputCode_et)
    EditText orderDetailInputCodeEt;
    @BindView(R.id.order_detail_inputCode_scanCode)
    Button orderDetailInputCodeScanCode;
    @BindView(R.id.order_detail_pay)
    Button orderDetailPay;
    @BindView(R.id.order_detail_submit)
    Button orderDetailSubmit;

    /**
     * Meals of the loaded number; index i here is group i of orderDetailElv, so expansion state
     * maps straight to meals.
     */
    private List<OrderDetailBean.ListMealBean> mealList = new ArrayList<>();
    /**
     * Visible activities of the currently expanded meal (everything but paDefaultSelect 2); group
     * positions of orderDetailActivity index into this list.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> activityList = new ArrayList<>();
    /**
     * Activities of the expanded meal whose paDefaultSelect is 2; they are never shown as groups,
     * yet enter the price and the submitted order.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> preselectedActivityList = new ArrayList<>();
    private OrderDetailPackageAdapter packageAdapter;
    private OrderDetailActivityAdapter activityAdapter;

    private PopupWindow payPopupWindow = null;
    /**
     * Measured height of the pay popup content, filled by createPayWindow and used as a negative
     * vertical offset when showing it.
     */
    private int payPopupHeight = 0;
    /**
     * Price of the number itself, taken from the loaded detail; one of the three parts of the
     * total.
     */
    private float batchPrice = 0;
    private String mobile = "";
    private String systematic = "";
    private String shopType = "";
    /**
     * Rebuilt on every Pay/Submit click; the pay popup's channel handlers change this same
     * instance before submitting it.
     */
    private SubmitOrderBean submitOrderBean;
    /**
     * Set to "alipay" or "wx" by the pay popup and passed to requestPayment after the order is
     * created.
     */
    private String payChannel = "";
    private OrderDetailBean orderDetail;
    private String orderNo = "";
    private String orderCreateTime = "";
    private String selectCardTime = "";
    /**
     * Price of the most recently expanded meal, set in the meal expand listener.
     */
    private float packagePrice = 0;
    /**
     * Mirrors which visible activity groups are expanded, kept by the expand/collapse listeners;
     * feeds getSelectedActivityPrice.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> selectedActivityList = new ArrayList<>();
    /**
     * Total sent with the order: set by createPayWindow to meal + activities + number, reset to 0
     * by the Submit button.
     */
    private float orderTotalPrice = 0;

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            // Submit is only visible when everything costs 0 (see refreshButtonVisibility), so its
            // total is 0; the Pay path gets its total later from createPayWindow.
            if (v == orderDetailSubmit) {
                orderTotalPrice = 0;
            }

            // Selection is read from the list's expansion state, not from stored fields; the meal
            // expand listener collapses the others, so normally at most one meal is expanded.
            List<OrderDetailBean.ListMealBean> mealsSelected = new ArrayList<>();
            int packageCount = packageAdapter.getGroupCount();
            for (int i = 0; i < packageCount; i++) {
                if (orderDetailElv.isGroupExpanded(i)) {
                    mealsSelected.add(mealList.get(i));
                }
            }

            // Each expanded activity group maps by position to activityList.
            List<OrderDetailBean.ListMealBean.ListPaBean> activitiesSelected = new ArrayList<>();

            int expandedCount = activityAdapter.getGroupCount();
            for (int i = 0; i < expandedCount; i++) {
                if (orderDetailActivity.isGroupExpanded(i)) {
                    activitiesSelected.add(activityList.get(i));
                }
            }

            // Activities with paDefaultSelect 2 are kept out of activityList and out of
            // selectedActivityList. They always travel with the order, and
            // getSelectedActivityPrice and isSelectedActivityFree count them.
            for (OrderDetailBean.ListMealBean.ListPaBean l : preselectedActivityList) {
                if (l.getPaDefaultSelect() == 2) {
                    activitiesSelected.add(l);
                }
            }

            //套餐
            if (mealsSelected.isEmpty()) {
                ToastUtils.toast("请选择至少一种套餐");
            } else {
                //白卡编码
                String cardCode = orderDetailInputCodeEt.getText().toString().replaceAll(" ", "");
                // Spaces added by the text watcher are stripped first, so the code must hold at
                // least 15 non-space characters.
                if (TextUtils.isEmpty(cardCode) || cardCode.length() < 15) {
                    ToastUtils.toast("请扫描或输入白卡编码");
                } else {
                    // A fresh bean per click, so the popup's handlers always work on the latest
                    // selection and card code.
                    submitOrderBean = new SubmitOrderBean();
                    submitOrderBean.setRemark("");
                    submitOrderBean.setBusinessType("BL");
                    submitOrderBean.setMailingAddressId(0);
                    // For Pay this is the previous popup's total or 0; the channel handlers
                    // overwrite both prices before submitting.
                    submitOrderBean.setRealPayPrice(orderTotalPrice);
                    submitOrderBean.setTotalPrice(orderTotalPrice);
                    submitOrderBean.setPayType("");
                    submitOrderBean.setCardCode(cardCode);
                    submitOrderBean.setSelectCardTime(selectCardTime);

                    // One ActivityBean carries the meal, every activity and the number data for
                    // the order.
                    List<SubmitOrderBean.ActivityBean> list = new ArrayList<>();
                    SubmitOrderBean.ActivityBean activityBean = new SubmitOrderBean.ActivityBean();

                    //活动
                    int activitySize = activitiesSelected.size();
                    // Activities are joined as "id_name_price" separated by "*", e.g. (3, "A",
                    // 10.0) and (5, "B", 0.0) give "3_A_10.0*5_B_0.0"; the name is reset each
                    // pass, so the last pass leaves the full string, and with no activities it is
                    // never set.
                    StringBuilder s = new StringBuilder();
                    for (int i = 0; i < activitySize; i++) {
                        OrderDetailBean.ListMealBean.ListPaBean selectedActivity = activitiesSelected.get(i);
                        s.append(selectedActivity.getPaId());
                        s.append("_");
                        s.append(selectedActivity.getPaName());
                        s.append("_");
                        s.append(selectedActivity.getPaPrice());
                        if (i != activitySize - 1) {
                            s.append("*");
                        }
                        activityBean.setActivityName(s.toString());
                    }

                    //套餐
                    if (!mealsSelected.isEmpty()) {
                        // Only the first expanded meal is sent.
                        OrderDetailBean.ListMealBean selectedMeal = mealsSelected.get(0);
                        activityBean.setSetMealId(selectedMeal.getMealId());
                        activityBean.setSetMealNames(selectedMeal.getMealName());
                    }

                    // The shop fields describe the number: its id, its mobile as the name, one
                    // unit at the batch price.
                    activityBean.setShopId(orderDetail.getId());
                    activityBean.setShopName(orderDetail.getMobile());
                    activityBean.setShopCount(1);
                    activityBean.setShopPrice(orderDetail.getBatchPrice());
                    activityBean.setShopType(shopType);
                    activityBean.setSystematic(systematic);

                    list.add(activityBean);

                    submitOrderBean.setList(list);

                    switch (v.getId()) {
                        case R.id.order_detail_pay:
                            payPopupWindow = createPayWindow();
                            // Offsetting by minus the measured height moves the popup up from just
                            // below the root by its own height.
                            payPopupWindow.showAsDropDown(orderDetailRoot, 0, -payPopupHeight);
                            break;
                        case R.id.order_detail_submit:
                            submitOrder(submitOrderBean);
                            break;
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.order_detail));
        setContentLayout(R.layout.activity_order_detail);
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button logs the time from operatorStartDate (set in onResume) to now
                // under the back-action name before leaving.
                operatorEndDate = new Date();
                operatorName = "套餐详情_后退";
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
                finish();
            }
        });
        Intent intent = getIntent();
        // The id selects which detail loadOrderDetail fetches; the other extras are copied into
        // the order and result.
        String id = intent.getStringExtra("id");
        systematic = intent.getStringExtra("systematic");
        shopType = intent.getStringExtra("shopType");
        selectCardTime = intent.getStringExtra("selectCardTime");

        activityAdapter = new OrderDetailActivityAdapter(context, activityList);
        orderDetailActivity.setAdapter(activityAdapter);
        orderDetailActivity.setGroupIndicator(null);
        // Activity choice changes the price, so each expand or collapse updates
        // selectedActivityList and re-decides Submit versus Pay; the contains checks keep entries
        // unique.
        orderDetailActivity.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Events that arrive while the list is empty are ignored, so positions never index
                // an empty list.
                if (activityList != null && !activityList.isEmpty()) {
                    OrderDetailBean.ListMealBean.ListPaBean activity = activityList.get(groupPosition);
                    if (!selectedActivityList.contains(activity)) {
                        selectedActivityList.add(activity);
                        refreshButtonVisibility();
                    }
                }
            }
        });
        orderDetailActivity.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (activityList != null && !activityList.isEmpty()) {
                    OrderDetailBean.ListMealBean.ListPaBean activity = activityList.get(groupPosition);
                    if (selectedActivityList.contains(activity)) {
                        selectedActivityList.remove(activity);
                        refreshButtonVisibility();
                    }
                }
            }
        });

        // Children 9 to 11 of orderDetailLl stay hidden until an expanded meal has activities.
        setChildVisible(9, false);
        setChildVisible(10, false);
        setChildVisible(11, false);

        packageAdapter = new OrderDetailPackageAdapter(context, mealList);
        orderDetailElv.setAdapter(packageAdapter);
        orderDetailElv.setGroupIndicator(null);
        // Expanding a meal replaces the activity section with that meal's activities and
        // re-applies its defaults.
        orderDetailElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //展开当前套餐需要刷新下方活动
                List<OrderDetailBean.ListMealBean.ListPaBean> selectedActivity = mealList.get(groupPosition).getListPa();
                if (selectedActivity != null && !selectedActivity.isEmpty()) {
                    setChildVisible(9, true);
                    setChildVisible(10, true);
                    setChildVisible(11, true);
                    List<OrderDetailBean.ListMealBean.ListPaBean> list = new ArrayList<>();
                    // Activities are split: paDefaultSelect 2 goes to preselectedActivityList, the
                    // rest to the visible list.
                    if (!preselectedActivityList.isEmpty()) {
                        preselectedActivityList.clear();
                    }
                    for (OrderDetailBean.ListMealBean.ListPaBean l : selectedActivity) {
                        if (l.getPaDefaultSelect() != 2) {
                            list.add(l);
                        } else {
                            preselectedActivityList.add(l);
                        }
                    }
                    activityList.clear();
                    activityList.addAll(list);
                    activityAdapter.updateData(activityList);
                    // Clearing before the collapse loop below means the collapse listener finds
                    // nothing to remove, and the default expansions afterwards start from an empty
                    // selection.
                    if (selectedActivityList != null && !selectedActivityList.isEmpty()) {
                        selectedActivityList.clear();
                    }

                    //折叠活动列表
                    int activityExpandedCount = activityAdapter.getGroupCount();
                    for (int i = 0; i < activityExpandedCount; i++) {
                        orderDetailActivity.collapseGroup(i);
                    }
                    //展开默认选中的活动，加入选中活动列表
                    int activityListSize = list.size();
                    // Holds the position of each paDefaultSelect 1 activity and -1 for the rest,
                    // e.g. defaults [0, 1, 1] give {-1, 1, 2}, so groups 1 and 2 expand.
                    int[] activityIndex = new int[activityListSize];
                    for (int i = 0; i < activityListSize; i++) {
                        OrderDetailBean.ListMealBean.ListPaBean activity = list.get(i);
                        if (activity != null) {
                            if (activity.getPaDefaultSelect() == 1) {
                                activityIndex[i] = i;
                            } else {
                                activityIndex[i] = -1;
                            }
                        }
                    }
                    for (int i : activityIndex) {
                        if (i != -1) {
                            // Each expandGroup fires the activity expand listener, which adds the
                            // activity to selectedActivityList and refreshes the buttons.
                            orderDetailActivity.expandGroup(i);
                        }
                    }
                } else {
                    setChildVisible(9, false);
                    setChildVisible(10, false);
                    setChildVisible(11, false);
                    // A meal without activities carries none of the previous meal's.
                    preselectedActivityList.clear();
                    // Without activities the section is hidden and every activity list is emptied,
                    // so activity price drops to 0.
                    activityList.clear();
                    selectedActivityList.clear();
                    activityAdapter.updateData(activityList);
                }

                // Collapsing every other meal keeps a single meal expanded, which the click
                // listener relies on.
                int packageExpandedCount = packageAdapter.getGroupCount();
                for (int i = 0; i < packageExpandedCount; i++) {
                    if (i != groupPosition) {
                        orderDetailElv.collapseGroup(i);
                    }
                }

                OrderDetailBean.ListMealBean listMealBean = mealList.get(groupPosition);
                if (listMealBean != null) {
                    // packagePrice follows the newly expanded meal, and the buttons are re-decided
                    // with it.
                    packagePrice = listMealBean.getPrice();
                    refreshButtonVisibility();
                }
            }
        });


        // The watcher inserts spaces in bank-card style while typing; the click listener strips
        // them again.
        AddSpaceTextWatcher addSpaceTextWatcher = new AddSpaceTextWatcher(orderDetailInputCodeEt, 18);
        addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        orderDetailInputCodeScanCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent i = new Intent(context, CaptureActivity.class);
                // Request code 0 marks the scan result in onActivityResult.
                startActivityForResult(i, 0);
            }
        });
        orderDetailPay.setOnClickListener(noDoubleClickListener);
        orderDetailSubmit.setOnClickListener(noDoubleClickListener);

        // Loading starts after all listeners are attached, so a default meal expanded from the
        // response runs the meal expand listener.
        loadOrderDetail(id);
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the time window that the back button logs.
        operatorStartDate = new Date();
    }

    //提交订单
    private void submitOrder(SubmitOrderBean submitOrderBean) {
        // Posts the bean as JSON; on a non-empty order number it either finishes with the result
        // or moves on to payment.
        requestWithProgress(Api.getTokenService().submitOrder(toJson(submitOrderBean))
                , new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        OrderResultBean bean = new Gson().fromJson(data, OrderResultBean.class);
                        if (bean != null) {
                            orderNo = bean.getOrderNo();
                            // An empty order number ends here without a message or payment.
                            if (!TextUtils.isEmpty(orderNo)) {
                                orderCreateTime = AppHelper.getInstance().getCurrentDate();
                                //套餐和活动金额都为0，可以直接返回成功
                                if (batchPrice == 0 && packagePrice == 0 && isSelectedActivityFree()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("orderNo", orderNo);
                                    intent.putExtra("phoneNo", mobile);
                                    intent.putExtra("orderCreateTime", orderCreateTime);
                                    intent.putExtra("selectCardTime", selectCardTime);
                                    OrderDetailActivity.this.setResult(RESULT_OK, intent);
                                    OrderDetailActivity.this.finish();
                                } else {
                                    // The amount is the float as text, e.g. 90.0f becomes "90.0";
                                    // the mobile serves as both body and subject.
                                    requestPayment(String.valueOf(orderTotalPrice), payChannel, mobile, mobile, orderNo);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sums prices of the selected and the compulsory activities and skips null entries. Empty
     * lists give 0.
     */
    private float getSelectedActivityPrice() {
        float price = 0;
        if (selectedActivityList != null && !selectedActivityList.isEmpty()) {
            for (OrderDetailBean.ListMealBean.ListPaBean bean : selectedActivityList) {
                if (bean != null) {
                    price += bean.getPaPrice();
                }
            }
        }
        for (OrderDetailBean.ListMealBean.ListPaBean bean : preselectedActivityList) {
            if (bean.getPaDefaultSelect() == 2) {
                price += bean.getPaPrice();
            }
        }
        return price;
    }

    /**
     * Builds a new popup on each Pay click showing the number, meal and activity prices and their
     * total; choosing a channel submits the order.
     */
    private PopupWindow createPayWindow() {
        final PopupWindow payWindow = new PopupWindow(context);
        payWindow.setBackgroundDrawable(loadDrawable(android.R.color.transparent));
        payWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payWindow.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pay_way, null);
        LinearLayout payWay1 = (LinearLayout) view.findViewById(R.id.item_select_pay_way_1);
        LinearLayout payWay2 = (LinearLayout) view.findViewById(R.id.item_select_pay_way_2);
        ImageView payWayClose = (ImageView) view.findViewById(R.id.item_select_pay_way_close);
        payWayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
            }
        });

        TextView payWayItem1 = (TextView) view.findViewById(R.id.item_select_pay_way_numberPrice);
        payWayItem1.setText(
                String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(batchPrice)));

        TextView payWayItem2 = (TextView) view.findViewById(R.id.item_select_pay_way_packagePrice);
        payWayItem2.setText(
                String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(packagePrice)));

        //活动的价格需要累加
        TextView payWayItem3 = (TextView) view.findViewById(R.id.item_select_pay_way_actionPrice);
        float activityPrice = getSelectedActivityPrice();
        payWayItem3.setText(
                String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(activityPrice)));

        //合计
        TextView payWayItem4 = (TextView) view.findViewById(R.id.item_select_pay_way_totalPrice);
        // e.g. package 30, activities 10 and number 50 give 90.0, stored in orderTotalPrice for
        // the channel handlers and later the charge request.
        float totalPrice = packagePrice + activityPrice + batchPrice;
        orderTotalPrice = totalPrice;
        payWayItem4.setText(String.format(getString(R.string.order_price), String.valueOf(totalPrice)));

        payWay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
                // Pay type "1" goes with channel "alipay" (and "2" with "wx" below); the total is
                // copied into the bean just before submitting.
                submitOrderBean.setPayType("1");
                payChannel = "alipay";
                submitOrderBean.setRealPayPrice(orderTotalPrice);
                submitOrderBean.setTotalPrice(orderTotalPrice);
                submitOrder(submitOrderBean);
            }
        });
        payWay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
                submitOrderBean.setPayType("2");
                payChannel = "wx";
                submitOrderBean.setRealPayPrice(orderTotalPrice);
                submitOrderBean.setTotalPrice(orderTotalPrice);
                submitOrder(submitOrderBean);
            }
        });

        payWindow.setContentView(view);
        payWindow.setAnimationStyle(R.style.select_pay_way_anim);
        // Measuring with unspecified sizes yields the content height before the window is shown,
        // for the offset in showAsDropDown.
        payWindow.getContentView().measure(0, 0);
        payPopupHeight = payWindow.getContentView().getMeasuredHeight();
        return payWindow;
    }

    /**
     * Asks the server for a charge for the created order and hands the returned data to Pingpp,
     * whose result returns through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void requestPayment(String amount, String channel, String body, String subject, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("channel", channel);
        params.put("body", body);
        params.put("subject", subject);
        params.put("order_no", orderNo);
        requestWithProgress(Api.getTokenService().createPayCharge(encryptMap(params))
                , new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        // An empty response starts no payment and shows nothing.
                        if (!TextUtils.isEmpty(data)) {
                            Pingpp.createPayment(OrderDetailActivity.this, data);
                        }
                    }
                });
    }

    /**
     * Fetches the number's detail by id, fills the header views and meal list, and expands the
     * first meal marked as default.
     */
    private void loadOrderDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        requestWithProgress(Api.getTokenService().getOrderDetail(encryptMap(params))
                , new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        orderDetail = new Gson().fromJson(data, OrderDetailBean.class);
                        if (orderDetail != null) {
                            batchPrice = orderDetail.getBatchPrice();
                            mobile = orderDetail.getMobile();
                            orderDetailNumberSelected.setText(mobile);
                            // The loaded mobile also becomes the name used by saveOperatorLog.
                            realNameMobile = mobile;
                            orderDetailNumberPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content)
                                    , String.valueOf(orderDetail.getRetailPrice())));
                            orderDetailNumberType.setText(orderDetail.getBrandName());
                            List<OrderDetailBean.ListMealBean> list = orderDetail.getListMeal();
                            // A null or empty meal list leaves the current meals untouched.
                            if (list != null && !list.isEmpty()) {
                                mealList.clear();
                                mealList.addAll(list);
                                packageAdapter.updateData(mealList);
                                //如果默认选中了一个套餐则展开
                                boolean mealSelected = false;
                                // Only the first meal with defaultSelect 1 is expanded; its expand
                                // listener sets packagePrice and the activities.
                                int index = 0;
                                int mealListSize = list.size();
                                for (int i = 0; i < mealListSize; i++) {
                                    OrderDetailBean.ListMealBean meal = list.get(i);
                                    if (meal != null && meal.getDefaultSelect() == 1) {
                                        mealSelected = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (mealSelected) {
                                    orderDetailElv.expandGroup(index);
                                }

                            }
                            // Runs even without meals so batchPrice alone can pick the button.
                            refreshButtonVisibility();
                        }
                    }
                });
    }

    private void refreshButtonVisibility() {
        // Exact float comparisons: only when number, meal and activity prices are all exactly 0
        // does Submit replace Pay.
        if (batchPrice == 0 && packagePrice == 0 && isSelectedActivityFree()) {
            orderDetailSubmit.setVisibility(View.VISIBLE);
            orderDetailPay.setVisibility(View.GONE);
        } else {
            orderDetailSubmit.setVisibility(View.GONE);
            orderDetailPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Free when the selected and compulsory activities sum to exactly 0.
     */
    private boolean isSelectedActivityFree() {
        return getSelectedActivityPrice() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 0) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                orderDetailInputCodeEt.setText(result);
                orderDetailInputCodeEt.setSelection(orderDetailInputCodeEt.length());
            }
        }

        //支付完数据返回
        if (resultCode == RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);
            // An empty result shows nothing and keeps the screen open.
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    ToastUtils.toast("支付订单成功");
                    Intent intent = new Intent();
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("phoneNo", mobile);
                    intent.putExtra("orderCreateTime", orderCreateTime);
                    intent.putExtra("selectCardTime", selectCardTime);
                    OrderDetailActivity.this.setResult(RESULT_OK, intent);
                    OrderDetailActivity.this.finish();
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

    /**
     * Shows or hides the child of orderDetailLl at index; hiding uses GONE so it takes no space.
     */
    private void setChildVisible(int index, boolean visible) {
        View childView = orderDetailLl.getChildAt(index);
        if (visible) {
            childView.setVisibility(View.VISIBLE);
        } else {
            childView.setVisibility(View.GONE);
        }
    }
}
