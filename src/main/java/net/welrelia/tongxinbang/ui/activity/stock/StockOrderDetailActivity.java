/*
 * Reads an order id from the launching intent, requests that order's stock detail with a progress
 * observer, parses the JSON reply with Gson, and renders it by appending views to one
 * LinearLayout. showOrderDetail builds three groups in order: five title/value rows for the order
 * header, one three-part row per goods entry chosen by its type, and six rows of prices and times.
 * One-pixel dividers and 10dp spaces go between rows. Rows are only appended, never cleared.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.StockOrderDetailBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.view.ThreeViewItem;
import net.welrelia.tongxinbang.ui.view.TwoTextViewItem;

public class StockOrderDetailActivity extends BaseActivity {

    /**
     * Taken from the "ordersId" intent extra; when the extra is absent it is 0, and 0 is still
     * sent in the request.
     */
    private int ordersId;

    /**
     * Container that every row built in showOrderDetail is added to.
     */
    @BindView(R.id.stock_order_detail_ll)
    LinearLayout stockOrderDetailLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.stock_order_detail_title));
        // The content layout is set before loadOrderDetail is called, because the response handler
        // writes into stockOrderDetailLl.
        setContentLayout(R.layout.activity_stock_order_detail);

        ordersId = getIntent().getIntExtra("ordersId", 0);
        loadOrderDetail(ordersId);
    }

    @Override
    public void initView2() {

    }

    /**
     * 获取库存订单详情
     */
    private void loadOrderDetail(int ordersId) {
        Map<String, String> params = new HashMap<>();
        // The id goes as a string in a map that encryptMap transforms before the service call.
        params.put("ordersId", String.valueOf(ordersId));
        requestWithProgress(Api.getTokenService().getStockOrderDetail(encryptMap(params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String response) {
                // If Gson returns null, for example on an empty body, nothing is rendered and the
                // container stays empty.
                StockOrderDetailBean stockOrderDetailBean = new Gson().fromJson(response, StockOrderDetailBean.class);
                if (stockOrderDetailBean != null) {
                    showOrderDetail(stockOrderDetailBean);
                }
            }
        });
    }

    /**
     * 获取库存单订单状态
     */
    private String getOrderStatusText(String orderType) {
        // Codes "1" to "4" map to unpaid, paid, expired and cancelled; null, empty or any other
        // code falls through to "未知".
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("1")) {
                return "未付款";
            } else if (orderType.equals("2")) {
                return "已支付";
            } else if (orderType.equals("3")) {
                return "已过期";
            } else if (orderType.equals("4")) {
                return "已取消";
            }
        }
        return "未知";
    }

    /**
     * 显示库存单详情信息
     */
    private void showOrderDetail(StockOrderDetailBean stockOrderDetailBean) {
        // 订单基本信息title
        int[] mTitleInt = new int[]{
                R.string.stock_order_detail_title_1,
                R.string.stock_order_detail_title_2,
                R.string.stock_order_detail_title_3,
                R.string.stock_order_detail_title_4,
                R.string.stock_order_detail_title_5};

        // Index-aligned with mTitleInt. The loop runs on mTitleInt.length, so both arrays must
        // keep the same length and order.
        String[] mContentString = new String[]{
                stockOrderDetailBean.getOrderNo(),
                getOrderStatusText(stockOrderDetailBean.getOrderStatus()),
                stockOrderDetailBean.getConsignee(),
                stockOrderDetailBean.getReceivePhone(),
                stockOrderDetailBean.getReceiveAddress()};

        // A divider is 1 pixel high and full width. A space is 10dp converted by density, e.g.
        // 20px at density 2.0. All dividers share one params object.
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (10 * density));

        for (int i = 0; i < mTitleInt.length; i++) {
            // A divider goes before every row except the first, so five rows get four dividers.
            if (i != 0) {
                View splitView = new View(context);
                splitView.setLayoutParams(splitParams);
                splitView.setBackgroundResource(R.color.c7);
                stockOrderDetailLl.addView(splitView);
            }
            TwoTextViewItem twoTextViewItem = new TwoTextViewItem(context);
            twoTextViewItem.setTextView1(mTitleInt[i]);
            twoTextViewItem.setTextView2(mContentString[i]);
            stockOrderDetailLl.addView(twoTextViewItem);
        }

        // This space and the divider below separate the header rows from the goods rows.
        Space space = new Space(context);
        space.setLayoutParams(spaceParams);
        stockOrderDetailLl.addView(space);

        View splitView = new View(context);
        splitView.setLayoutParams(splitParams);
        splitView.setBackgroundResource(R.color.c7);
        stockOrderDetailLl.addView(splitView);

        List<StockOrderDetailBean.GoodsListBean> goodsList = stockOrderDetailBean.getGoodsList();
        // A null or empty goods list skips straight to the order-info group.
        if (goodsList != null && !goodsList.isEmpty()) {
            for (StockOrderDetailBean.GoodsListBean goodsListBean : goodsList) {
                ThreeViewItem threeViewItem = new ThreeViewItem(context);
                // "靓号" shows the mobile and its price. "卡包" shows the first card's mobile with a
                // label and the summed price of all cards. "白卡" shows the card amount and price.
                // Other or empty types leave the row without text, but it is still added.
                String ordersType = goodsListBean.getOrdersType();
                if (!TextUtils.isEmpty(ordersType)) {
                    if (ordersType.equals("靓号")) {
                        threeViewItem.setTextView1(goodsListBean.getMobile());
                        threeViewItem.setTextView2(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(goodsListBean.getOrdersPrice())));
                    } else if (ordersType.equals("卡包")) {
                        // Accumulates every card's price, e.g. 30.0 + 20.5 = 50.5, and shows it
                        // with String.valueOf(float).
                        float price = 0.00f;
                        List<StockOrderDetailBean.GoodsListBean.ListcardBean> listcard = goodsListBean.getListcard();
                        if (listcard != null && !listcard.isEmpty()) {
                            StockOrderDetailBean.GoodsListBean.ListcardBean listcardBean = listcard.get(0);
                            // If the first card is null, the title stays empty but the price is
                            // still summed.
                            if (listcardBean != null) {
                                threeViewItem.setTextView1(listcardBean.getMobile() + "卡包(套餐组合)");
                            }
                            for (StockOrderDetailBean.GoodsListBean.ListcardBean bean : listcard) {
                                price += bean.getOrdersPrice();
                            }
                            threeViewItem.setTextView2(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(price)));
                        }
                    } else if (ordersType.equals("白卡")) {
                        threeViewItem.setTextView1(String.format(getString(R.string.stock_order_list_item_3), String.valueOf(goodsListBean.getCardAmount())));
                        threeViewItem.setTextView2(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(goodsListBean.getOrdersPrice())));
                    }
                }
                // Each goods entry adds its row followed by a trailing divider.
                stockOrderDetailLl.addView(threeViewItem);
                View splitView1 = new View(context);
                splitView1.setLayoutParams(splitParams);
                splitView1.setBackgroundResource(R.color.c7);
                stockOrderDetailLl.addView(splitView1);
            }
        }

        // 订单信息
        int[] mTitleInt1 = new int[]{
                R.string.stock_order_detail_title_6,
                R.string.stock_order_detail_title_8,
                R.string.stock_order_detail_title_9,
                R.string.stock_order_detail_title_10,
                R.string.stock_order_detail_title_11,
                R.string.stock_order_detail_title_12};

        // Index-aligned with mTitleInt1. Entries 0 and 1 are the pay and total prices converted
        // with String.valueOf; the rest are time strings shown as returned.
        String[] mContentString1 = new String[]{
                String.valueOf(stockOrderDetailBean.getPayPrice()),
                String.valueOf(stockOrderDetailBean.getTotalPrice()),
                stockOrderDetailBean.getCreateTime(),
                stockOrderDetailBean.getSaleOutTime(),
                stockOrderDetailBean.getSendTime(),
                stockOrderDetailBean.getSignTime() };

        for (int i = 0; i < mTitleInt1.length; i++) {
            // The first row of this group is preceded by a 10dp space instead of a divider; later
            // rows get dividers.
            if (i != 0) {
                View splitView1 = new View(context);
                splitView1.setLayoutParams(splitParams);
                splitView1.setBackgroundResource(R.color.c7);
                stockOrderDetailLl.addView(splitView1);
            } else {
                Space space1 = new Space(context);
                space1.setLayoutParams(spaceParams);
                stockOrderDetailLl.addView(space1);
            }
            TwoTextViewItem twoTextViewItem = new TwoTextViewItem(context);
            twoTextViewItem.setTextView1(mTitleInt1[i]);
            // Only indexes 0 and 1, the two prices, go through the price format string.
            if (i < 2) {
                twoTextViewItem.setTextView2(String.format(getString(R.string.package_detail_top_title_2_content), mContentString1[i]));
            } else {
                twoTextViewItem.setTextView2(mContentString1[i]);
            }
            stockOrderDetailLl.addView(twoTextViewItem);
        }
    }
}
