/*
 * Shows a confirmation page for cart items passed in the launching intent, collects a mailing
 * address and a payment option, creates the order on the server and then pays it. refreshTotals
 * sums item prices into totalPrice. The adapter renders single items and expandable card bundles,
 * and the submit button turns the list into a SubmitOrderBean that submitOrder sends. When the
 * server returns an order number, orderCreated and orderNo are set, and payCreatedOrder either
 * closes the page or asks for a Ping++ charge through requestPayment, whose outcome arrives in
 * onActivityResult. Each path that finishes the page sets RESULT_OK with an orderCreate flag for
 * the caller.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.AddressBean;
import net.welrelia.tongxinbang.model.bean.OrderResultBean;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;
import net.welrelia.tongxinbang.model.bean.SubmitOrderBean;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.mine.AddressManageActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 填写单页
 */
public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.order_confirm_name)
    TextView orderConfirmName;
    @BindView(R.id.order_confirm_phone)
    TextView orderConfirmPhone;
    @BindView(R.id.order_confirm_address)
    TextView orderConfirmAddress;
    /**
     * Check mark for payment option 1; onViewClicked turns one of the three marks green and the
     * other two white on each selection.
     */
    @BindView(R.id.order_confirm_payWay_1_iv)
    ImageView orderConfirmPayWay1Iv;

    @BindView(R.id.order_confirm_content_list)
    EmptyRecyclerView orderConfirmContentList;
    @BindView(R.id.order_confirm_remark)
    EditText orderConfirmRemark;
    @BindView(R.id.order_confirm_totalCount)
    TextView orderConfirmTotalCount;
    @BindView(R.id.order_confirm_totalMoney)
    TextView orderConfirmTotalMoney;
    @BindView(R.id.order_confirm_submit)
    Button orderConfirmSubmit;
    @BindView(R.id.order_confirm_payWay_2_iv)
    ImageView orderConfirmPayWay2Iv;
    @BindView(R.id.order_confirm_payWay_3_iv)
    ImageView orderConfirmPayWay3Iv;

    /**
     * Replaced in onCreate by the list from the intent; the adapter, refreshTotals and the submit
     * handler all read this list.
     */
    private ArrayList<ShoppingCartBean> shoppingCartList = new ArrayList<>();
    private MenuAdapter<ShoppingCartBean> adapter;

    /**
     * Order number from submitOrder; it stays empty until the server has created the order, and
     * later payment attempts reuse it.
     */
    private String orderNo = "";
    /**
     * Ping++ channel for the selected option; option 1 leaves it empty, and payCreatedOrder then
     * closes the page without an online charge.
     */
    private String payChannel = "";
    /**
     * Payment type code sent with the order; an empty value means no option is chosen and blocks
     * submission.
     */
    private String payType = "";
    /**
     * Stays -1 until showAddress receives an address, and the submit handler refuses to continue
     * while it is -1.
     */
    private int mailingAddressId = -1; //邮寄地址id

    /**
     * Set only by refreshTotals; it is sent as both the real and the total price and is also the
     * charge amount.
     */
    private float totalPrice = 0; //家化 实际应付金额
    /**
     * Once true, submit pays the existing order instead of creating a new one, and the flag goes
     * back to the caller whenever the page closes.
     */
    private boolean orderCreated = false; //标记订单是否创建

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.order_confirm_title));
        setContentLayout(R.layout.activity_order_confirm);
        // The back button also returns RESULT_OK, so the caller has to read orderCreate to learn
        // whether an order was made.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderCreate", orderCreated);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        shoppingCartList = getIntent().getParcelableArrayListExtra("shoppingCartList");
        if (shoppingCartList != null) {
            // Totals are computed before the adapter is built, so totalPrice is ready before any
            // submit.
            refreshTotals();
        }

        orderConfirmContentList.setLayoutManager(new LinearLayoutManager(context));
        // Rows come in two view types taken from each item's shop type; each type has its own
        // layout and binding branch.
        adapter = new MenuAdapter<ShoppingCartBean>(shoppingCartList) {
            /**
             *  1 家化商品
             *  2 卡包商品
             */
            @Override
            public int getItemViewType(int position) {
                // With an empty or null list the base adapter decides the type; a null item yields
                // type 0.
                if (null == shoppingCartList || shoppingCartList.isEmpty()) {
                    return super.getItemViewType(position);
                }
                ShoppingCartBean bean = shoppingCartList.get(position);
                if (null != bean) {
                    return bean.getShopType();
                }
                return 0;
            }

            @Override
            public int getLayoutId(int type) {
                // Any type other than 1 or 2 maps to layout id 0.
                return type == 1 ? R.layout.item_order_confirm_list : (type == 2 ? R.layout.item_order_confirm_list_2 : 0);
            }

            @Override
            public void bindData(final VH holder, ShoppingCartBean itemData, final int position) {
                // The bean is read from shoppingCartList by position, not from itemData.
                final ShoppingCartBean scBean = shoppingCartList.get(position);

                int shopType = scBean.getShopType();
                if (shopType == 1) {
                    TextView name = (TextView) holder.findView(R.id.item_order_confirm_list_name);
                    TextView price = (TextView) holder.findView(R.id.item_order_confirm_list_price);
                    name.setText(scBean.getShopName());
                    price.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(scBean.getShopPrice())));
                } else if (shopType == 2) {
                    LinearLayout group = (LinearLayout) holder.findView(R.id.item_order_confirm_list_2_group);
                    TextView name = (TextView) holder.findView(R.id.item_order_confirm_list_2_name);
                    TextView price = (TextView) holder.findView(R.id.item_order_confirm_list_2_price);
                    final ImageView arrow = (ImageView) holder.findView(R.id.item_order_confirm_list_2_arrow);
                    final LinearLayout child = (LinearLayout) holder.findView(R.id.item_order_confirm_list_2_child);

                    // A bundle shows one summary row, and its cards appear only when the row is
                    // expanded.
                    final List<ShoppingCartBean.ListCardBean> listCard = scBean.getListCard();
                    if (null != listCard && !listCard.isEmpty()) {
                        ShoppingCartBean.ListCardBean bean1 = listCard.get(0);
                        String productName = bean1.getShopName();
                        // The bundle title uses only the first card's name.
                        name.setText(String.format(context.getString(R.string.shopping_cert_package), productName));

                        // The bundle price is the sum of its card prices; for example, cards
                        // priced 30 and 20 show 50.
                        int sum = 0;
                        for (ShoppingCartBean.ListCardBean bean2 : listCard) {
                            sum += bean2.getShopPrice();
                        }
                        price.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(sum)));
                    }

                    // A recycled holder may still carry another bundle's rows, so start collapsed.
                    child.removeAllViews();
                    child.setVisibility(View.GONE);
                    arrow.setImageResource(R.mipmap.arrow_gray_down);

                    // Tapping the summary row toggles the card rows and flips the arrow between up
                    // and down.
                    group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int visibility = child.getVisibility();
                            if (visibility == View.GONE) {
                                arrow.setImageResource(R.mipmap.arrow_gray_up);
                                child.setVisibility(View.VISIBLE);
                                int childCount = child.getChildCount();
                                // Card rows are built only on the first expand. Later expands
                                // reuse them because the child count is no longer 0.
                                if (childCount == 0 && null != listCard && !listCard.isEmpty()) {
                                    // With 3 cards lastIndex is 3, so dividers follow rows 0 and 1
                                    // but not row 2, which gives 3 rows and 2 dividers.
                                    int lastIndex = listCard.size();
                                    int curIndex = 0;
                                    for (ShoppingCartBean.ListCardBean bean : listCard) {
                                        // Each row is 33 scaled by density in height. The name
                                        // sits on the left, and a weight-1 Space pushes the price
                                        // to the right edge.
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (33 * density));
                                        LinearLayout ll = new LinearLayout(context);
                                        ll.setGravity(Gravity.CENTER_VERTICAL);
                                        ll.setOrientation(LinearLayout.HORIZONTAL);
                                        ll.setPadding((int) (49 * density), 0, (int) (38 * density), 0);
                                        ll.setLayoutParams(lp);
                                        ll.setBackgroundResource(R.color.c20);

                                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextView tv1 = new TextView(context);
                                        tv1.setLayoutParams(lp1);
                                        tv1.setTextColor(context.getResources().getColor(R.color.c16));
                                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        tv1.setText(bean.getShopName());

                                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp2.weight = 1;
                                        Space s = new Space(context);
                                        s.setLayoutParams(lp2);

                                        TextView tv2 = new TextView(context);
                                        tv2.setLayoutParams(lp1);
                                        tv2.setTextColor(context.getResources().getColor(R.color.c19));
                                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                        String price = String.format(context.getResources().getString(R.string.package_detail_top_title_2_content), String.valueOf(bean.getShopPrice()));
                                        tv2.setText(price);

                                        ll.addView(tv1);
                                        ll.addView(s);
                                        ll.addView(tv2);

                                        child.addView(ll);
                                        if (curIndex != lastIndex - 1) {
                                            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                            lp3.leftMargin = (int) (16 * density);
                                            lp3.rightMargin = (int) (16 * density);
                                            View view = new View(context);
                                            view.setLayoutParams(lp3);
                                            view.setBackgroundResource(R.color.c7);

                                            child.addView(view);
                                        }

                                        curIndex++;
                                    }
                                }
                            } else if (visibility == View.VISIBLE) {
                                // Collapsing only hides the rows and keeps them for the next
                                // expand.
                                arrow.setImageResource(R.mipmap.arrow_gray_down);
                                child.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };
        orderConfirmContentList.setAdapter(adapter);
        orderConfirmContentList.addItemDecoration(createDividerDecoration());

        orderConfirmSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Checks run in order: address first, then payment option, and each failure shows
                // its own toast.
                if (mailingAddressId == -1) {
                    ToastUtils.toast(getString(R.string.tip_order_confirm_error_1));
                    return;
                }
                if (payType.equals("")) {
                    ToastUtils.toast(getString(R.string.tip_order_confirm_error_2));
                    return;
                }
                // An order already exists on the server, so pay it instead of creating another.
                if (orderCreated && !TextUtils.isEmpty(orderNo)) {
                    payCreatedOrder();
                    return;
                }

                // A new order is built only when no order number has been stored yet.
                SubmitOrderBean sob = new SubmitOrderBean();
                sob.setRealPayPrice(totalPrice); //实际支付金额
                sob.setRemark(orderConfirmRemark.getText().toString());
                // The business type is fixed as JH for every order from this page.
                sob.setBusinessType("JH");
                sob.setMailingAddressId(mailingAddressId);
                sob.setTotalPrice(totalPrice);
                sob.setPayType(payType);

                //拼接订单服务项目列表
                List<SubmitOrderBean.ActivityBean> activityBeanList = new ArrayList<>();
                for (ShoppingCartBean bean : shoppingCartList) {
                    int shopType = bean.getShopType();
                    // Each single item becomes one ActivityBean with count 1 and systematic "4",
                    // and its activity and set-meal fields are zeroed or empty.
                    if (shopType == 1) {
                        SubmitOrderBean.ActivityBean ab = new SubmitOrderBean.ActivityBean();
                        ab.setActivityId(0);
                        ab.setActivityName("");
                        ab.setSetMealId(0);
                        ab.setSetMealNames("");
                        ab.setShopType(String.valueOf(shopType));
                        ab.setShopId(Integer.valueOf(bean.getShopId()));
                        ab.setShopName(bean.getShopName());
                        ab.setShopCount(1);
                        ab.setShopPrice(bean.getShopPrice());
                        ab.setSystematic("4");

                        activityBeanList.add(ab);
                    } else if (shopType == 2) {
                        ArrayList<ShoppingCartBean.ListCardBean> listCard = bean.getListCard();
                        if (null != listCard && !listCard.isEmpty()) {
                            for (ShoppingCartBean.ListCardBean bean1 : listCard) {
                                SubmitOrderBean.ActivityBean ab = new SubmitOrderBean.ActivityBean();
                                ab.setActivityId(0);
                                ab.setActivityName("");
                                ab.setSetMealId(0);
                                ab.setSetMealNames("");
                                ab.setShopType(String.valueOf(shopType));
                                ab.setShopId(bean1.getShopId());
                                ab.setShopName(bean1.getShopName());
                                ab.setShopCount(1);
                                ab.setShopPrice(bean1.getShopPrice());
                                ab.setSystematic("3");
                                ab.setCardType(bean.getCardType());

                                activityBeanList.add(ab);
                            }
                        }
                    }
                    sob.setList(activityBeanList);
                }
                // Creating the order then leads to payment in the success callback of submitOrder.
                submitOrder(sob);
            }
        });

        loadDefaultAddress();
    }

    @Override
    public void initView2() {

    }


    /**
     * 加载默认地址信息
     */
    private void loadDefaultAddress() {
        // An empty map goes through encryptMap and becomes the request parameters.
        Map<String, String> params = new HashMap<>();
        requestWithProgress(Api.getTokenService().getDefaultAddress(encryptMap(params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String obj) {
                // The JSON result is parsed straight into AddressBean. showAddress then sets
                // mailingAddressId, which lets submission go ahead.
                AddressBean address = new Gson().fromJson(obj, AddressBean.class);
                showAddress(address);
            }
        });
    }

    /**
     * 刷新页面底部总数量和金额。
     */
    private void refreshTotals() {
        // The count is the number of cart rows, so a bundle counts once. One single item plus a
        // bundle of 3 cards gives 2.
        orderConfirmTotalCount.setText(String.format(getString(R.string.shopping_cert_total_count), String.valueOf(shoppingCartList.size())));


        // Single items add their own price and bundles add each card's price; for example 100 +
        // (30 + 20) gives 150.
        float sum = 0;
        if (null != shoppingCartList && !shoppingCartList.isEmpty()) {
            int size = shoppingCartList.size();
            for (int i = 0; i < size; i++) {
                ShoppingCartBean bean = shoppingCartList.get(i);
                if (null != bean) {
                    int shopType = bean.getShopType();
                    if (shopType == 1) {
                        sum += bean.getShopPrice();
                    } else if (shopType == 2) {
                        List<ShoppingCartBean.ListCardBean> listCard = bean.getListCard();
                        if (null != listCard && !listCard.isEmpty()) {
                            for (ShoppingCartBean.ListCardBean bean1 : listCard) {
                                sum += bean1.getShopPrice();
                            }
                        }
                    }
                }
            }
        }
        // Stored so that submit and payment use the same amount that is displayed.
        totalPrice = sum;

        String price = String.format(getString(R.string.shopping_cert_total_money), String.valueOf(sum));
        SpannableString spannableString = new SpannableString(price);
        // Colors the characters from index 2 up to, but not including, the last one. For a
        // 10-character text, indices 2 to 8 are colored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c19)), 2, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderConfirmTotalMoney.setText(spannableString);
    }

    @OnClick({R.id.order_confirm_address_ll, R.id.order_confirm_payWay_1, R.id.order_confirm_payWay_2, R.id.order_confirm_payWay_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_confirm_address_ll:
                // Request code 0 is what onActivityResult checks to pick up the chosen address.
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("source", 0);
                startActivityForResult(intent, 0);
                break;
            case R.id.order_confirm_payWay_1:
                // Option 1 sends pay type "3" with no channel, so payCreatedOrder skips Ping++.
                payType = "3";
                payChannel = "";
                orderConfirmPayWay1Iv.setImageResource(R.mipmap.ic_circle_gou_green);
                orderConfirmPayWay2Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                orderConfirmPayWay3Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                break;
            case R.id.order_confirm_payWay_2:
                // Option 2 sends pay type "2" over channel "wx".
                payType = "2";
                payChannel = "wx";
                orderConfirmPayWay2Iv.setImageResource(R.mipmap.ic_circle_gou_green);
                orderConfirmPayWay1Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                orderConfirmPayWay3Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                break;
            case R.id.order_confirm_payWay_3:
                // Option 3 sends pay type "1" over channel "alipay".
                payType = "1";
                payChannel = "alipay";
                orderConfirmPayWay3Iv.setImageResource(R.mipmap.ic_circle_gou_green);
                orderConfirmPayWay1Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                orderConfirmPayWay2Iv.setImageResource(R.mipmap.ic_circle_gou_white);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(SubmitOrderBean sob) {
        // The order bean is serialized with toJson and sent as the request body.
        requestWithProgress(Api.getTokenService().submitOrder(toJson(sob)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String obj) {
                OrderResultBean orb = new Gson().fromJson(obj, OrderResultBean.class);
                if (null != orb) {
                    // orderNo is stored even when empty, but only a non-empty number marks the
                    // order as created.
                    orderNo = orb.getOrderNo();
                    //提交订单成功
                    if (!TextUtils.isEmpty(orderNo)) {
                        orderCreated = true;
                        ToastUtils.toast("提交订单成功");
                        // Payment starts at once with the channel and total as they are now.
                        payCreatedOrder();
                    }
                }
            }
        });
    }

    private void payCreatedOrder() {
        //0元，不调用 ping++ 支付
        if (totalPrice == 0 || payChannel.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("orderCreate", orderCreated);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String str = "";
            // The mobile number from the shared token, or an empty string when there is no token,
            // becomes both body and subject.
            TokenBean tokenBean = SampleApplicationLike.tokenBean;
            if (null != tokenBean) {
                str = tokenBean.getMobile();
            }
            // The float total becomes the amount string; for example 150.0f is sent as "150.0".
            requestPayment(String.valueOf(totalPrice), payChannel, str, str, orderNo);
        }
    }

    /**
     * 请求ping++。
     */
    private void requestPayment(String amount, String channel, String body, String subject, String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("channel", channel); //ping++ 支付渠道 wx 微信 alipay 支付宝
        map.put("body", body); //手机号
        map.put("subject", subject); //手机号
        map.put("order_no", orderNo);
        // The server returns a charge string, which Ping++ uses to open the payment flow.
        requestWithProgress(Api.getTokenService().requestCharge(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String obj) {
                if (!TextUtils.isEmpty(obj)) {
                    // An empty response starts no payment and shows nothing.
                    Pingpp.createPayment(OrderConfirmActivity.this, obj);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address page's result comes back under request code 0 with an AddressBean extra.
        if (resultCode == RESULT_OK && requestCode == 0) {
            AddressBean addressBean = data.getParcelableExtra("AddressBean");
            showAddress(addressBean);
        }

        // Ping++ reports its outcome under its own request code through the extras pay_result,
        // error_msg and extra_msg.
        if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);
            if (TextUtils.isEmpty(result)) {
                // An empty result ends handling without a toast.
                return;
            }
            if (result.equals("success")) {
                // 支付成功
                ToastUtils.toast("支付订单成功");
                Intent intent = new Intent();
                intent.putExtra("orderCreate", orderCreated);
                setResult(RESULT_OK, intent);
                finish();
            } else if (result.equals("cancel")) {
                // 支付取消
                ToastUtils.toast("支付取消");
            } else if (result.equals("invalid")) {
                // 未安装支付插件
                ToastUtils.toast("没有安装支付插件");
            } else if (result.equals("fail")) {
                // 支付失败
                ToastUtils.toast("支付失败");
            } else {
                // 支付失败
                ToastUtils.toast("支付失败");
            }
        }
    }

    /**
     * Fills the address block and stores the address id that the submit check requires.
     */
    private void showAddress(AddressBean addressBean) {
        if (null != addressBean) {
            mailingAddressId = Integer.valueOf(addressBean.getId());
            //姓名
            orderConfirmName.setText(addressBean.getMailingUserName());
            //手机号
            orderConfirmPhone.setText(addressBean.getMailingUserMobile());
            //地址
            String province = addressBean.getProvince();
            String city = addressBean.getCity();
            String address = addressBean.getAddress();
            // Province, city and address are joined with no separators.
            orderConfirmAddress.setText(province + city + address);
        } else {
            // A null address clears the three fields.
            orderConfirmName.setText("");
            orderConfirmPhone.setText("");
            orderConfirmAddress.setText("");
        }
    }
}
