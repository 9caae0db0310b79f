/*
 * Shows the details of one chosen number, lets the user expand one meal and some of its
 * activities, and sends the order, then either finishes at once or starts a payment. onCreate
 * wires both expandable lists and the buttons and then calls loadOrderDetail, whose response fills
 * mealList and expands the first meal marked as default. Expanding a meal refills activityPaList
 * and the compulsory list alreadySelectedPaList and sets packagePrice. The expanded activities are
 * mirrored in expandedPaList, which with batchPrice and packagePrice drives refreshPayButtons and
 * the prices in the pay popup. Pressing pay or submit builds a SubmitOrder2Bean from the expanded
 * groups and the card code; submitOrder sends it, and a non-zero price leads to requestPayment and
 * a Pingpp payment whose result returns in onActivityResult.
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
import net.welrelia.tongxinbang.model.bean.SubmitOrder2Bean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.OrderDetailActivityAdapter;
import net.welrelia.tongxinbang.ui.adapter.OrderDetailPackageAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;
import net.welrelia.tongxinbang.ui.widget.AddSpaceTextWatcher;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 订单详情2
 */

public class OrderDetail2Activity extends BaseActivity {

    /**
     * Anchor for the pay popup, which is shown as a drop-down shifted up by payPopupHeight so that
     * its bottom lines up with the root's bottom edge.
     */
    @BindView(R.id.order_detail2_root)
    LinearLayout orderDetail2Root;

    /**
     * These three views show the mobile, retail price and brand name taken from the detail
     * response.
     */
    @BindView(R.id.order_detail2_number_selected)
    TextView orderDetail2NumberSelected;

    @BindView(R.id.order_detail2_number_price)
    TextView orderDetail2NumberPrice;

    @BindView(R.id.order_detail2_number_type)
    TextView orderDetail2NumberType;

    /**
     * Container whose children 9, 10 and 11 setItemVisible shows or hides; the layout must give it
     * at least twelve children, because getChildAt's result is used without a check.
     */
    @BindView(R.id.order_detail2_ll)
    LinearLayout orderDetail2Ll;


    /**
     * Meal list: its expanded group is the selected meal, and its expand listener collapses every
     * other group, so at most one stays open.
     */
    @BindView(R.id.order_detail2_elv)
    CustomExpandableListView orderDetail2Elv;
    /**
     * Activity list: an expanded group counts as chosen, both for the price sums through
     * expandedPaList and for the submitted order.
     */
    @BindView(R.id.order_detail2_activity)
    CustomExpandableListView orderDetail2Activity;
    private OrderDetailPackageAdapter packageAdapter;
    private OrderDetailActivityAdapter activityAdapter;

    /**
     * Backs the meal adapter; group positions of orderDetail2Elv index into it, and
     * loadOrderDetail refills it in place.
     */
    private List<OrderDetailBean.ListMealBean> mealList = new ArrayList<>();
    /**
     * Selectable activities of the expanded meal, the ones whose paDefaultSelect is not 2; group
     * positions of orderDetail2Activity index into it, so it is cleared and refilled in place
     * before updateData.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> activityPaList = new ArrayList<>();

    /**
     * Compulsory activities of the expanded meal, rebuilt on each meal expansion;
     * calculateDefaultActionPrice sums them.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> alreadySelectedPaList = new ArrayList<>();
    /**
     * Card code input; spaces inserted by AddSpaceTextWatcher are stripped again before the length
     * check in submitClickListener.
     */
    @BindView(R.id.order_detail2_inputCode_et)
    EditText orderDetail2InputCodeEt;
    @BindView(R.id.order_detail2_inputCode_scanCode)
    Button orderDetail2InputCodeScanCode;
    @BindView(R.id.order_detail2_pay)
    Button orderDetail2Pay;
    @BindView(R.id.order_detail2_submit)
    Button orderDetail2Submit;


    /**
     * Each pay click creates a new popup; payPopupHeight is set inside createPayPopup from the
     * measured content before showAsDropDown reads it.
     */
    private PopupWindow payPopup = null;
    private int payPopupHeight = 0;

    /**
     * Number price from the detail response; 0 until it arrives, and one of the three parts that
     * must all be 0 for a free order.
     */
    private float batchPrice = 0;
    /**
     * Mobile from the detail response; it goes into the order, into the payment body and subject,
     * and into the result extras.
     */
    private String mobile = "";

    private String systematic = "";
    private String shopType = "";

    /**
     * Built fresh on each valid pay or submit click; the popup's pay options set pay type and
     * prices on it, so createPayPopup only runs after it is built.
     */
    private SubmitOrder2Bean submitOrder;

    /**
     * Set by the chosen pay option before submitOrder runs, and read when the order result calls
     * requestPayment; a free order never uses it.
     */
    private String payChannel = "";
    private OrderDetailBean orderDetail;
    private String orderNo = ""; // 提交订单返回的订单号
    private String orderCreateTime = ""; // 订单的开单时间
    private String selectCardTime = "";
    private String ysmMobile = "";
    private String ysmAccount = "";

    /**
     * The extras read here feed the detail request (ysmAccount, ysmMobile), the order
     * (selectCardTime, ysmAccount) and the result intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.order_detail));
        setContentLayout(R.layout.activity_order_detail2);
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back press, with the span since onResume, through saveOperatorLog
                // before closing without a result.
                operatorEndDate = new Date();
                operatorName = "套餐详情_后退";
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
                finish();
            }
        });
        Intent intent = getIntent();
        intent.getStringExtra("id");
        systematic = intent.getStringExtra("systematic");
        shopType = intent.getStringExtra("shopType");
        selectCardTime = intent.getStringExtra("selectCardTime");
        ysmMobile = intent.getStringExtra("ysmMobile");
        ysmAccount = intent.getStringExtra("ysmAccount");

        // The adapter gets the same activityPaList that the listeners index by groupPosition,
        // which keeps positions and beans aligned.
        activityAdapter = new OrderDetailActivityAdapter(context, activityPaList);
        orderDetail2Activity.setAdapter(activityAdapter);
        orderDetail2Activity.setGroupIndicator(null);
        // expandGroup calls made from the meal listener also reach this listener. The bean is
        // added only once, and the buttons refresh only when the list changed.
        orderDetail2Activity.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (activityPaList == null || activityPaList.isEmpty()) {
                    return;
                }

                OrderDetailBean.ListMealBean.ListPaBean bean = activityPaList.get(groupPosition);
                if (!expandedPaList.contains(bean)){
                    expandedPaList.add(bean);
                    refreshPayButtons();
                }
            }
        });
        // Inverse of the expand listener: the bean is dropped, so its price stops counting toward
        // the total and the free test.
        orderDetail2Activity.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (activityPaList == null || activityPaList.isEmpty()) {
                    return;
                }

                OrderDetailBean.ListMealBean.ListPaBean bean = activityPaList.get(groupPosition);
                if (expandedPaList.contains(bean)){
                    expandedPaList.remove(bean);
                    refreshPayButtons();
                }
            }
        });
        // Hidden at start; they become visible only when an expanded meal has activities.
        setItemVisible(9, false);
        setItemVisible(10, false);
        setItemVisible(11, false);


        packageAdapter = new OrderDetailPackageAdapter(context, mealList);
        orderDetail2Elv.setAdapter(packageAdapter);
        // 不显示分组指示器
        orderDetail2Elv.setGroupIndicator(null);
        // Runs for user taps and for the expandGroup call in loadOrderDetail. It rebuilds both
        // activity lists for the new meal, collapses the other meals, sets packagePrice and
        // refreshes the buttons.
        orderDetail2Elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {


                // groupPosition indexes mealList, the list that backs packageAdapter.
                List<OrderDetailBean.ListMealBean.ListPaBean> listPaV1 = mealList.get(groupPosition).getListPa();

                // 套餐有活动时显示活动面板，否则隐藏
                if (listPaV1 == null || listPaV1.isEmpty()) {
                    // 不显示包含面板
                    setItemVisible(9, false);
                    setItemVisible(10, false);
                    setItemVisible(11, false);
                    // A meal without activities carries none of the previous meal's.
                    alreadySelectedPaList.clear();
                    activityPaList.clear();
                    expandedPaList.clear();
                    activityAdapter.updateData(activityPaList);
                } else {
                    // 显示包含面板
                    setItemVisible(9, true);
                    setItemVisible(10, true);
                    setItemVisible(11, true);

                    // Selectable activities are gathered in a temporary list, and activityPaList
                    // is replaced only after the split is done.
                    List<OrderDetailBean.ListMealBean.ListPaBean> activityPaListTemp = new ArrayList<>();

                    if (!alreadySelectedPaList.isEmpty()){
                        alreadySelectedPaList.clear();
                    }
                    for (OrderDetailBean.ListMealBean.ListPaBean listPaBean : listPaV1) {
                        // Activities with paDefaultSelect == 2 never appear as selectable groups.
                        // They are kept in alreadySelectedPaList and added to every submitted
                        // order. Their prices are summed by calculateActionPrice and
                        // isActionPriceZero together with expandedPaList.
                        if (listPaBean.getPaDefaultSelect() != 2) { // 2 表示已选中，不允许用户自行选择
                            activityPaListTemp.add(listPaBean);
                        }else {
                            alreadySelectedPaList.add(listPaBean);
                        }
                    }
                    activityPaList.clear();
                    activityPaList.addAll(activityPaListTemp);

                    activityAdapter.updateData(activityPaList);

                    // 清空已展开的活动
                    if (expandedPaList != null && !expandedPaList.isEmpty()){
                        expandedPaList.clear();
                    }

                    // 先把所有活动折叠起来
                    int activityCount = activityAdapter.getGroupCount();
                    // Each collapse fires the collapse listener, but expandedPaList is already
                    // empty, so nothing changes there; this leaves no group open from the previous
                    // meal.
                    for (int i = 0; i < activityCount; i++) {
                        orderDetail2Activity.collapseGroup(i);
                    }

                    // 把默认打开的活动找出来打开
                    int size = activityPaListTemp.size();
                    // Example: three selectable activities with paDefaultSelect 1, 0, 1 give arr =
                    // {0, -1, 2}, so groups 0 and 2 are expanded, and each expandGroup adds its
                    // bean to expandedPaList through the expand listener.
                    int[] arr = new int[size]; // 数组元素默认值都是0
                    for (int i = 0; i < size; i++) {
                        OrderDetailBean.ListMealBean.ListPaBean bean = activityPaListTemp.get(i);
                        if (bean != null) {
                            if (bean.getPaDefaultSelect() == 1) {  // 等于1表示当前面板需要默认展开
                                arr[i] = i;
                            } else {
                                arr[i] = -1;
                            }
                        }
                    }
                    for (int a : arr) {
                        if (a != -1) {
                            orderDetail2Activity.expandGroup(a);
                        }
                    }
                }

                // 单选操作
                int packageCount = packageAdapter.getGroupCount();
                // Example: expanding group 2 of four collapses groups 0, 1 and 3, so the submit
                // listener finds only this meal expanded.
                for (int i = 0; i < packageCount; i++) {
                    if (i != groupPosition) {
                        orderDetail2Elv.collapseGroup(i);
                    }
                }

                OrderDetailBean.ListMealBean listMealBean = mealList.get(groupPosition);
                if (listMealBean == null){
                    return;
                }
                // 算出套餐价格
                packagePrice = listMealBean.getPrice();

                refreshPayButtons();
            }
        });

        // 银行卡空格
        AddSpaceTextWatcher addSpaceTextWatcher = new AddSpaceTextWatcher(orderDetail2InputCodeEt, 24);
        // The watcher formats the text as it is typed; only the digits without spaces are
        // validated and sent.
        addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);

        // 扫一扫
        orderDetail2InputCodeScanCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // 打开扫描界面
                Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                // Request code 0 routes the scan result to the first branch of onActivityResult.
                startActivityForResult(openCameraIntent, 0);

            }
        });

        // 去支付
        orderDetail2Pay.setOnClickListener(submitClickListener);
        // 直接提交
        orderDetail2Submit.setOnClickListener(submitClickListener);

        // Called last, after every listener and adapter is set, because the response expands a
        // meal and needs them in place.
        loadOrderDetail(ysmAccount, ysmMobile);

    }

    /**
     * Handles both the scanner, request code 0, and the payment screen opened by
     * Pingpp.createPayment; results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 0) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                // The scanner returns its text under "result"; the cursor moves to the end so that
                // further typing appends.
                orderDetail2InputCodeEt.setText(result);
                orderDetail2InputCodeEt.setSelection(orderDetail2InputCodeEt.length());
            }
        }

        // 支付返回的回调
        if (resultCode == RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // The result string only picks a toast, except "success", which ends the activity with
            // the same extras as a free order; an empty result does nothing.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);

            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    ToastUtils.toast("支付订单成功");
                    Intent intent = new Intent();
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("phoneNo", mobile);
                    intent.putExtra("orderCreateTime", orderCreateTime);
                    intent.putExtra("selectCardTime", selectCardTime);
                    intent.putExtra("ysmAccount", ysmAccount);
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

    // 提交订单
    private void submitOrder(SubmitOrder2Bean submitOrder) {
        // Sends the order as JSON. On reply, a non-empty orderNo and the current date are kept for
        // the result extras; a free order then finishes directly, and any other order asks for a
        // charge of totalPrice.
        requestWithProgress(Api.getTokenService().saveYsmOrder(toJson(submitOrder)), new ProgressObserver(OrderDetail2Activity.this) {
            @Override
            protected void onDataReceived(String data) {

                OrderResultBean orderResultBean = new Gson().fromJson(data, OrderResultBean.class);
                if (orderResultBean != null) {
                    orderNo = orderResultBean.getOrderNo();
                    // An empty order number stops here with no message, and the user stays on the
                    // screen.
                    if (TextUtils.isEmpty(orderNo)) {
                        return;
                    }
                    orderCreateTime = AppHelper.getInstance().getCurrentDate();

                    // Same test as refreshPayButtons, so an order sent from the submit button
                    // takes this branch while the prices are unchanged. Example: 0 + 0 + 0
                    // finishes; a package price of 30 requests a charge with amount "30.0".
                    if (batchPrice == 0 && packagePrice == 0 && isActionPriceZero()) {
                        Intent intent = new Intent();
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("phoneNo", mobile);
                        intent.putExtra("orderCreateTime", orderCreateTime);
                        intent.putExtra("selectCardTime", selectCardTime);
                        intent.putExtra("ysmAccount", ysmAccount);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        requestPayment(String.valueOf(totalPrice), payChannel, mobile, mobile, orderNo);
                    }

                }
            }
        });
    }

    /**
     * Left empty; all view setup happens in onCreate.
     */
    @Override
    public void initView2() {

    }

    /**
     * Price of the last expanded meal, 0 before any meal is expanded.
     */
    private float packagePrice = 0; // 套餐的价格

    /**
     * Selectable activities now expanded in orderDetail2Activity; its expand and collapse
     * listeners keep this list in step, and each meal expansion clears it.
     */
    private List<OrderDetailBean.ListMealBean.ListPaBean> expandedPaList = new ArrayList<>();
    /**
     * Set only by createPayPopup; the pay options copy it into the order, and submitOrder passes
     * it to requestPayment.
     */
    private float totalPrice = 0; // 总的价格

    // 计算当前展开活动的总价格
    private float calculateActionPrice() {
        float f = calculateDefaultActionPrice();
        // Includes the compulsory activities, and skips null entries.
        if(expandedPaList == null || expandedPaList.isEmpty()){
            return  f;
        }
        // Example: a compulsory activity priced 5 plus expanded ones priced 10 and 2 gives 17.
        for (OrderDetailBean.ListMealBean.ListPaBean listPaBean : expandedPaList) {
            if (listPaBean != null) {
                f = f + listPaBean.getPaPrice();
            }
        }
        return f;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the span logged on a back press; reset on every resume, so the span covers only
        // the last visible period.
        operatorStartDate = new Date();
    }

    // 跳出选择支付方式的框框
    private PopupWindow createPayPopup() {

        // The transparent background and focusable setting let a touch outside the popup or the
        // back key dismiss it.
        PopupWindow payWindow = new PopupWindow(context);
        payWindow.setBackgroundDrawable(loadDrawable(android.R.color.transparent));
        payWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payWindow.setFocusable(true);

        View contentView = LayoutInflater.from(context).inflate(R.layout.item_select_pay_way, null);
        LinearLayout linearLayout1 = (LinearLayout) contentView.findViewById(R.id.item_select_pay_way_1);
        LinearLayout linearLayout2 = (LinearLayout) contentView.findViewById(R.id.item_select_pay_way_2);
        ImageView close = (ImageView) contentView.findViewById(R.id.item_select_pay_way_close);
        TextView numberPrice = (TextView) contentView.findViewById(R.id.item_select_pay_way_numberPrice);
        TextView packageMealPrice = (TextView) contentView.findViewById(R.id.item_select_pay_way_packagePrice);
        TextView actionPrice = (TextView) contentView.findViewById(R.id.item_select_pay_way_actionPrice);
        TextView totalPriceText = (TextView) contentView.findViewById(R.id.item_select_pay_way_totalPrice);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup; no order is sent.
                payWindow.dismiss();
            }
        });
        numberPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(batchPrice)));
        packageMealPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(packagePrice)));
        // Worked out once and reused for both the activity row and the total, so the shown parts
        // add up to the shown total.
        float actionPriceV1 = calculateActionPrice();
        actionPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(actionPriceV1)));

        // The total is the package price plus the expanded and compulsory activities plus the
        // number price, for example 30 + 10 + 5 = 45. It is recomputed each time the popup is
        // built, and both pay options send this value.
        totalPrice = packagePrice + actionPriceV1 + batchPrice;

        totalPriceText.setText(String.format(getString(R.string.order_price), String.valueOf(totalPrice)));

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
                // Each option closes the popup, fixes its pay type and channel, copies totalPrice
                // into both price fields and sends the order.
                submitOrder.setPayType("1");
                payChannel = "alipay";
                submitOrder.setRealPayPrice(totalPrice);
                submitOrder.setTotalPrice(totalPrice);
                submitOrder(submitOrder);
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
                submitOrder.setPayType("2");
                payChannel = "wx";
                submitOrder.setRealPayPrice(totalPrice);
                submitOrder.setTotalPrice(totalPrice);
                submitOrder(submitOrder);
            }
        });
        payWindow.setContentView(contentView);
        // 动画效果
        payWindow.setAnimationStyle(R.style.select_pay_way_anim);

        // 算出框框的高度
        payWindow.getContentView().measure(0, 0);
        payPopupHeight = payWindow.getContentView().getMeasuredHeight();

        return payWindow;
    }

    // 支付接口
    private void requestPayment(String amount, String channel, String body, String subject, String orderNum) {
        // Asks for a charge with the amount as text, the channel, the mobile as both body and
        // subject, and the order number, all passed through encryptMap; a non-empty reply goes to
        // Pingpp.createPayment, whose outcome returns through onActivityResult.
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("channel", channel);
        params.put("body", body);
        params.put("subject", subject);
        params.put("order_no", orderNum);

        requestWithProgress(Api.getTokenService().createPayCharge(encryptMap(params)), new ProgressObserver(OrderDetail2Activity.this) {
            @Override
            protected void onDataReceived(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Pingpp.createPayment(OrderDetail2Activity.this, data);
                }
            }
        });
    }

    // 加载详情
    private void loadOrderDetail(String ysmAccount, String ysmMobile) {
        Map<String, String> params = new HashMap<>();
        params.put("ysmAccount", ysmAccount);
        params.put("mobile", ysmMobile);

        // Fetches the number detail, fills the header views and the meal list, then expands the
        // default meal, which runs the meal listener that sets packagePrice and the activities.
        requestWithProgress(Api.getTokenService().getYsmNumberDetail(encryptMap(params)), new ProgressObserver(OrderDetail2Activity.this) {
            @Override
            protected void onDataReceived(String data) {
                orderDetail = new Gson().fromJson(data, OrderDetailBean.class);
                if (orderDetail != null) {
                    batchPrice = orderDetail.getBatchPrice();
                    mobile = orderDetail.getMobile();

                    orderDetail2NumberSelected.setText(mobile);
                    // The loaded mobile also becomes the key for the back-press log.
                    realNameMobile = mobile;
                    orderDetail2NumberPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(orderDetail.getRetailPrice())));
                    orderDetail2NumberType.setText(orderDetail.getBrandName());

                    List<OrderDetailBean.ListMealBean> listMeal = orderDetail.getListMeal();
                    if (listMeal != null && !listMeal.isEmpty()) {
                        mealList.clear();
                        mealList.addAll(listMeal);
                        packageAdapter.updateData(mealList);
                        // Example: defaultSelect values 0, 1, 1 expand group 1 only, since the
                        // loop stops at the first match; with no match nothing is expanded and
                        // packagePrice stays 0.
                        boolean flag = false;
                        int f = 0;
                        int size = listMeal.size();
                        for (int i = 0; i < size; i++) {
                            OrderDetailBean.ListMealBean mealBean = listMeal.get(i);
                            if (mealBean != null) {
                                // 默认展开
                                if (mealBean.getDefaultSelect() == 1) {
                                    flag = true;
                                    f = i;
                                    break;
                                }
                            }
                        }

                        if (flag) {
                            orderDetail2Elv.expandGroup(f);
                        }
                    }
                    // Runs even when no meal was expanded, so the buttons then reflect batchPrice
                    // alone.
                    refreshPayButtons();
                }
            }
        });
    }

    // 底部显示的是去支付还是直接提交
    private void refreshPayButtons(){

        // The order is free only when the number price, the package price and every expanded or
        // compulsory activity are exactly 0. In that case the submit button replaces the pay
        // button.
        if (batchPrice == 0 && packagePrice == 0 && isActionPriceZero()){
            orderDetail2Submit.setVisibility(View.VISIBLE);
            orderDetail2Pay.setVisibility(View.GONE);
        }else {
            orderDetail2Submit.setVisibility(View.GONE);
            orderDetail2Pay.setVisibility(View.VISIBLE);
        }
    }

    // 判断展开的活动是否都不收费
    private boolean isActionPriceZero() {
        // With nothing expanded, only the compulsory activities count. Null entries are skipped.
        if (expandedPaList == null || expandedPaList.isEmpty()) {
            return  calculateDefaultActionPrice() == 0;
        }
        // Example: a compulsory activity priced 0 and expanded ones priced 0 and 0 give true; any
        // non-zero price gives false.
        float f = calculateDefaultActionPrice();
        for (OrderDetailBean.ListMealBean.ListPaBean listPaBean : expandedPaList) {
            if (listPaBean != null) {
                f = f + listPaBean.getPaPrice();
            }
        }
        return  (f == 0);
    }

    // Sums the prices of the compulsory activities of the selected meal.
    private float calculateDefaultActionPrice() {
        // An empty list gives 0, so a meal without compulsory activities adds nothing to the
        // total.
        float f = 0;
        for (OrderDetailBean.ListMealBean.ListPaBean listPaBean : alreadySelectedPaList) {
            if (listPaBean != null) {
                f = f + listPaBean.getPaPrice();
            }
        }
        return f;
    }

    /**
     * @param position orderDetail2Ll 中子视图的位置
     * @param flag     true表示可见，false表示隐藏起来
     */
    private void setItemVisible(int position, boolean flag) {
        View childAt = orderDetail2Ll.getChildAt(position);
        if (flag) {
            // Only VISIBLE and GONE are used, so hidden children take no space in the layout.
            childAt.setVisibility(View.VISIBLE);
        } else {
            childAt.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the pay and submit buttons. It gathers the expanded meal, the expanded activities
     * and the compulsory ones, checks the card code, fills a new SubmitOrder2Bean and either sends
     * it or opens the pay popup.
     */
    private NoDoubleClickListener submitClickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            // 1. 套餐选中的面板
            List<OrderDetailBean.ListMealBean> mlb = new ArrayList<>();
            int mealAdapterGroupCount = packageAdapter.getGroupCount();
            for (int i = 0; i < mealAdapterGroupCount; i++) {
                if (orderDetail2Elv.isGroupExpanded(i)) {
                    mlb.add(mealList.get(i));
                }
            }

            // 2. 活动被选择的
            List<OrderDetailBean.ListMealBean.ListPaBean> palist = new ArrayList<>();
            int actionAdapterGroupCount = activityAdapter.getGroupCount();
            for (int i = 0; i < actionAdapterGroupCount; i++) {
                // Choice is read from the list views' expanded state at click time, not from
                // expandedPaList.
                if (orderDetail2Activity.isGroupExpanded(i)) {
                    palist.add(activityPaList.get(i));
                }
            }

            // 3. 添加默认不能选择的活动
            for (OrderDetailBean.ListMealBean.ListPaBean listPaBean : alreadySelectedPaList) {
                // alreadySelectedPaList only ever receives beans whose paDefaultSelect is 2, so
                // this check keeps all of them.
                if (listPaBean.getPaDefaultSelect() == 2){ // 只有等于2的时候才表示不可改，有默认选中功能
                    palist.add(listPaBean);
                }
            }

            if (mlb.isEmpty()) {
                ToastUtils.toast("请选择至少一种套餐");
            } else {
                // 4. 白卡编码
                String cardCode = orderDetail2InputCodeEt.getText().toString();
                cardCode = cardCode.replaceAll(" ", "");
                // Example: "1234 5678 9012 345" becomes 15 characters and passes; 14 characters
                // after stripping shows the prompt to scan or type the code.
                if (!TextUtils.isEmpty(cardCode) && cardCode.length() >= 15) {
                    submitOrder = new SubmitOrder2Bean();
                    submitOrder.setMobile(mobile);      // 号卡
                    submitOrder.setYsmAccount(ysmAccount); // ysmAccount
                    submitOrder.setCardCode(cardCode);  // 白卡编码
                    submitOrder.setSelectCardTime(selectCardTime); // 选号时间

                    // 处理ActivityName
                    int size = palist.size();
                    // Joins the activities as id_name_price entries separated by *, e.g. two
                    // activities give id_name_price*id_name_price with no trailing separator; an
                    // empty list gives an empty string.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        OrderDetailBean.ListMealBean.ListPaBean listPaBean = palist.get(i);
                        stringBuilder.append(listPaBean.getPaId());
                        stringBuilder.append("_");
                        stringBuilder.append(listPaBean.getPaName());
                        stringBuilder.append("_");
                        stringBuilder.append(listPaBean.getPaPrice());
                        if (i != size - 1) { // 最后一个不加*
                            stringBuilder.append("*");
                        }
                    }
                    submitOrder.setActivityName(stringBuilder.toString());

                    // 套餐Id
                    if (!mlb.isEmpty()) {
                        // Only the first expanded meal's id is sent; the single-open rule of the
                        // meal list keeps at most one.
                        OrderDetailBean.ListMealBean listMealBean = mlb.get(0);
                        submitOrder.setSetMealId(String.valueOf(listMealBean.getMealId()));
                    }

                    // Submit sends the order at once; pay opens the popup, whose options set pay
                    // type and prices before sending.
                    switch (v.getId()) {
                        case R.id.order_detail2_submit:
                            submitOrder(submitOrder);
                            break;
                        case R.id.order_detail2_pay:
                            payPopup = createPayPopup();
                            payPopup.showAsDropDown(orderDetail2Root, 0, -payPopupHeight);
                            break;
                    }

                } else {
                    ToastUtils.toast("请扫描或输入白卡编码");
                }
            }

        }
    };

}
