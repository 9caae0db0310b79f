/*
 * Shows a paged list of stock orders with pull-to-refresh and load-more, and lets the user pay
 * unpaid orders online. onCreate sets up the refresh layout and a MenuAdapter. Its bindData builds
 * each card from a StockOrderBean: status buttons, a payment countdown, one row per goods entry
 * and a total row. loadOrders sends the page request and then replaces or appends to the shared
 * orders list, depending on refreshType as it was when the request was sent. The pull handlers set
 * pageNo, refreshType and showLoading before calling it. Paying runs from payOrder through Pingpp
 * to onActivityResult, which reloads page 1 on success.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.StockOrderBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class StockOrderListActivity extends BaseActivity {

    @BindView(R.id.stock_order_root)
    LinearLayout stockOrderRoot;
    @BindView(R.id.stock_order_list)
    EmptyRecyclerView stockOrderList;
    @BindView(R.id.stock_order_RefreshLayout)
    TwinklingRefreshLayout stockOrderRefreshLayout;

    /**
     * Built in onCreate over the orders list; onDestroy calls cancelTimers on it so the row
     * countdowns are stopped.
     */
    private MenuAdapter<StockOrderBean> adapter;
    /**
     * Backing list shared by the adapter, the item click handler (which indexes it by position)
     * and loadOrders, which clears or extends it in place.
     */
    private List<StockOrderBean> orders = new ArrayList<>();

    /**
     * 1-based page index of the last page shown. Load-more asks for the page after it and raises
     * it when that page arrives; it is reset to 1 before each refresh request.
     */
    private int pageNo = 1;
    /**
     * Read when a request is sent. "refresh" replaces the list and "loadMore" appends to it. No
     * other value is handled.
     */
    private String refreshType = "refresh";
    /**
     * Passed to ProgressObserver with each page request. It starts true, so the first load in
     * onCreate passes true; either pull handler sets it false and nothing shown sets it back.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.stock_order_list_title));
        // setContentLayout runs before any of the bound view fields are used below.
        setContentLayout(R.layout.activity_stock_order_list);
        setupRefreshLayout(stockOrderRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts from page 1. finishRefreshing is called right after loadOrders
                // returns, without waiting for the observer to receive the page.
                pageNo = 1;
                refreshType = "refresh";
                showLoading = false;
                loadOrders(String.valueOf(pageNo));
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The response holds the next page and is appended; a failed request leaves pageNo,
                // so the next pull asks for the same page again.
                refreshType = "loadMore";
                showLoading = false;
                loadOrders(String.valueOf(pageNo + 1));
                refreshLayout.finishLoadmore();
            }
        });
        stockOrderList.setLayoutManager(new LinearLayoutManager(context));

        // Rows use item_stock_order_list and are filled by bindData; because holders are recycled,
        // every view it touches has to be set again on each bind.
        adapter = new MenuAdapter<StockOrderBean>(orders) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_stock_order_list;
            }

            @Override
            public void bindData(final MenuAdapter.VH holder, final StockOrderBean order, int position) {
                final LinearLayout itemStockOrderTop = (LinearLayout) holder.findView(R.id.item_stock_order_top);
                final Button button2 = (Button) holder.findView(R.id.item_stock_order_button_2);

                Button button3 = (Button) holder.findView(R.id.item_stock_order_button_3);
                Button button4 = (Button) holder.findView(R.id.item_stock_order_button_4);

                String payType = order.getPayType(); // 支付类型（1、2可在线付款，3不可）
                String ordersStatus = order.getOrdersStatus(); // 订单支付状态（1未付款、2已支付、3已过期、4已取消）
                int syPayTime = order.getSyPayTime(); // 订单支付剩余时间（单位秒），大于0显示付款倒计时
                String logisticsStatus = order.getLogisticsStatus(); // 订单物流状态 1未发货,2已发货 3已收货,4无货 5已取消

                // 必须先cancel倒计时再布置
                if (holder.timer != null) {
                    // A recycled holder can still carry the timer of the order it showed before;
                    // left running, its onTick would keep writing that order's countdown into this
                    // button2.
                    holder.timer.cancel();
                }

                // button 4 （物流状态）
                if (!TextUtils.isEmpty(logisticsStatus)) {
                    button4.setVisibility(View.VISIBLE);
                    button4.setText(getLogisticsStatusText(logisticsStatus));
                    button4.setBackgroundResource(R.drawable.bg_green_corners);
                } else {
                    button4.setVisibility(View.GONE);
                }

                // button 2 （付款及倒计时） button 3 （支付状态）
                if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(ordersStatus)) {
                    // Only pay types 1 and 2 can show the pay button; type 3 shows the status tag
                    // alone, in green.
                    if (payType.equals("1") || payType.equals("2")) {
                        if (ordersStatus.equals("1")) { // 未支付
                            if (syPayTime > 0) { // 付款按钮及倒计时
                                button2.setVisibility(View.VISIBLE);
                                // syPayTime is in seconds, so 90 gives a 90000 ms timer ticking
                                // every 1000 ms. Each tick formats the remaining milliseconds
                                // through a Date with the minutes-seconds pattern into the button
                                // label, and onFinish sets the all-zero label.
                                holder.timer = new CountDownTimer(syPayTime * 1000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("mm分ss秒", Locale.getDefault());
                                        String time = sdf.format(new Date(millisUntilFinished));
                                        button2.setText("付款(" + time + ")");
                                    }

                                    @Override
                                    public void onFinish() {
                                        button2.setText("付款(" + "00分00秒" + ")");
                                    }
                                }.start();
                                countDownTimers.put(button2.hashCode(), holder.timer);

                                button3.setVisibility(View.VISIBLE);
                                button3.setText(getPayStatusText(ordersStatus));
                                button3.setBackgroundResource(R.drawable.bg_green_corners);
                            } else if (syPayTime == 0) {
                                // Unpaid with zero seconds left: no pay button, and the status tag
                                // is gray instead of green.
                                button2.setVisibility(View.GONE);
                                button3.setVisibility(View.VISIBLE);
                                button3.setText(getPayStatusText(ordersStatus));
                                button3.setBackgroundResource(R.drawable.bg_gray_corners);
                            }
                        } else if (ordersStatus.equals("2")) { // 已支付
                            // Paid shows a green status tag; the expired and cancelled branches
                            // below show the same text tag in gray.
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(getPayStatusText(ordersStatus));
                            button3.setBackgroundResource(R.drawable.bg_green_corners);
                        } else if (ordersStatus.equals("3")) { // 已过期
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(getPayStatusText(ordersStatus));
                            button3.setBackgroundResource(R.drawable.bg_gray_corners);
                        } else if (ordersStatus.equals("4")) { // 已取消
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(getPayStatusText(ordersStatus));
                            button3.setBackgroundResource(R.drawable.bg_gray_corners);
                        }
                    } else if (payType.equals("3")) {
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.VISIBLE);
                        button3.setText(getPayStatusText(ordersStatus));
                        button3.setBackgroundResource(R.drawable.bg_green_corners);
                    }
                } else {
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind so a recycled button pays the order now
                // bound; an empty payOrderNo makes the tap do nothing.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String payOrderNo = order.getPayOrderNo();
                        if (!TextUtils.isEmpty(payOrderNo)) {
                            payOrder(payOrderNo);
                        }
                    }
                });

                List<StockOrderBean.GoodsListBean> goodsList = order.getGoodsList();
                // Goods rows are added by hand on each bind, so rows left from a recycled view are
                // removed first; with no goods the block stays empty and no total row is added.
                itemStockOrderTop.removeAllViews();
                if (goodsList != null && !goodsList.isEmpty()) {
                    // goodsNum counts goods entries, not the cards inside a 卡包 entry;
                    // ordersPriceTotal sums the prices that the rows below show.
                    int goodsNum = goodsList.size(); // 商品数量
                    float ordersPriceTotal = 0; // 总金额

                    // Each goods line gets its own params object; the summary row uses
                    // layoutParamsLinear2 with a 5dp top gap.
                    LinearLayout.LayoutParams layoutParamsLinear2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsLinear2.topMargin = (int) (5 * density);
                    LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutParamsText2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsText2.weight = 1;
                    layoutParamsText2.leftMargin = (int) (10 * density);
                    LinearLayout.LayoutParams layoutParamsText3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsText3.leftMargin = (int) (12 * density);

                    // dd counts rows already added, so only rows after the first get a 5dp top
                    // margin on their own lineParams.
                    int dd = 0;
                    for (StockOrderBean.GoodsListBean goods : goodsList) {
                        String ordersType = goods.getOrdersType(); // 类型（靓号、卡包、白卡）
                        float ordersPrice = goods.getOrdersPrice(); // 价格（靓号、白卡）
                        String mobile = goods.getMobile(); // 卡号（靓号类型，卡包类型从listcard中取）
                        int cardAmount = goods.getCardAmount(); // 数量（白卡）
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setLayoutParams(lineParams);

                        if (dd != 0) {
                            lineParams.topMargin = (int) (5 * density);
                        }

                        TextView textView1 = new TextView(context); // 商品类型
                        textView1.setLayoutParams(layoutParamsText);
                        textView1.setTextColor(getResources().getColor(R.color.c16));
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        TextView textView2 = new TextView(context); // 卡号|数量
                        textView2.setLayoutParams(layoutParamsText2);
                        textView2.setTextColor(getResources().getColor(R.color.c6));
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        TextView textView3 = new TextView(context); // 价格
                        textView3.setLayoutParams(layoutParamsText);
                        textView3.setTextColor(getResources().getColor(R.color.c16));
                        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        textView1.setText(ordersType);
                        // Each type fills textView2 and textView3 its own way and adds its share
                        // to the total; a type matching none of the three leaves those two views
                        // empty and adds nothing.
                        if (ordersType.equals("靓号")) {
                            ordersPriceTotal += ordersPrice;
                            textView2.setText(mobile);
                            textView3.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(ordersPrice)));
                        } else if (ordersType.equals("卡包")) {
                            // A 卡包 entry shows the first card's number and the sum over all its
                            // cards. For example, cards at 50 and 30 show 80.0 and add 80 to the
                            // total. A null or empty listcard leaves the row without number or
                            // price.
                            List<StockOrderBean.GoodsListBean.ListcardBean> listcard = goods.getListcard();
                            if (listcard != null && !listcard.isEmpty()) {
                                float price = 0;
                                StockOrderBean.GoodsListBean.ListcardBean listcardBean = listcard.get(0);
                                if (listcardBean != null) {
                                    String text = listcardBean.getMobile();
                                    textView2.setText(text);
                                }
                                for (StockOrderBean.GoodsListBean.ListcardBean listcard1 : listcard) {
                                    ordersPriceTotal += listcard1.getOrdersPrice();
                                    price += listcard1.getOrdersPrice();
                                }
                                textView3.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(price)));
                            }
                        } else if (ordersType.equals("白卡")) {
                            ordersPriceTotal += ordersPrice;
                            // A 白卡 entry shows its card count through the stock_order_list_item_3
                            // format and its own price.
                            String text = String.format(getString(R.string.stock_order_list_item_3), String.valueOf(cardAmount));
                            textView2.setText(text);
                            textView3.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(ordersPrice)));
                        }

                        linearLayout.addView(textView1);
                        linearLayout.addView(textView2);
                        linearLayout.addView(textView3);
                        itemStockOrderTop.addView(linearLayout);
                        dd++;
                    }

                    // 汇总行
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(layoutParamsLinear2);

                    TextView textView1 = new TextView(context); // 商品数量
                    textView1.setLayoutParams(layoutParamsText);

                    // For example, one 靓号 at 100 and one 白卡 at 20 give goodsNum 2 and a total
                    // shown as 120.0, since String.valueOf(float) keeps the decimal.
                    textView1.setText(String.format(getString(R.string.stock_order_list_item_1), String.valueOf(goodsNum)));
                    textView1.setTextColor(getResources().getColor(R.color.c16));
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    TextView textView3 = new TextView(context); // 金额
                    textView3.setLayoutParams(layoutParamsText3);

                    textView3.setText(String.format(getString(R.string.stock_order_list_item_2), String.valueOf(ordersPriceTotal)));
                    textView3.setTextColor(getResources().getColor(R.color.c6));
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    linearLayout.addView(textView1);
                    linearLayout.addView(textView3);
                    itemStockOrderTop.addView(linearLayout);
                }
            }
        };

        // Opens StockOrderDetailActivity with the order id parsed to int under the ordersId extra;
        // a null bean at that position still opens it, without the extra.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(context, StockOrderDetailActivity.class);
                StockOrderBean data = orders.get(position);
                if (data != null) {
                    String ordersId = data.getOrdersId();
                    intent.putExtra("ordersId", Integer.parseInt(ordersId));
                }
                startActivity(intent);
            }
        });
        stockOrderList.setAdapter(adapter);
        stockOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a gap of 10dp, scaled by density, below every item.
                outRect.bottom = (int) (10 * density);
            }
        });
        // The first load asks for page 1 as a refresh with the loading indicator, since
        // refreshType and showLoading still hold their initial values here.
        loadOrders(String.valueOf(pageNo));
    }

    @Override
    public void initView2() {

    }

    /**
     * Maps logistics codes 1 to 5 to their labels; any other code yields an empty string. The
     * caller checks for empty first, since equals is called on the argument.
     */
    private String getLogisticsStatusText(String logisticsStatus) {
        String text = "";
        if (logisticsStatus.equals("1")) {
            text = "未发货";
        } else if (logisticsStatus.equals("2")) {
            text = "已发货";
        } else if (logisticsStatus.equals("3")) {
            text = "已收货";
        } else if (logisticsStatus.equals("4")) {
            text = "无货";
        } else if (logisticsStatus.equals("5")) {
            text = "已取消";
        }
        return text;
    }

    /**
     * Same mapping for payment status codes 1 to 4, with an empty string for others; every caller
     * runs inside the branch where ordersStatus is non-empty.
     */
    private String getPayStatusText(String payStatus) {
        String text = "";
        if (payStatus.equals("1")) {
            text = "未付款";
        } else if (payStatus.equals("2")) {
            text = "已支付";
        } else if (payStatus.equals("3")) {
            text = "已过期";
        } else if (payStatus.equals("4")) {
            text = "已取消";
        }
        return text;
    }

    /**
     * The parameter shadows the field, so the page counter is raised through
     * StockOrderListActivity.this. Each request asks for type 1 with the page number as a string,
     * and the map goes through encryptMap before the call.
     */
    private void loadOrders(final String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("pageNo", pageNo);

        // mode freezes refreshType when the request is sent; if the user pulls the other way
        // before this response comes back, it is still applied as the request it answers.
        final String mode = refreshType;
        requestWithProgress(Api.getTokenService().getStockOrderList(encryptMap(map)), new ProgressObserver(this, showLoading) {
            @Override
            protected void onDataReceived(String data) {
                Gson gson = new Gson();
                List<StockOrderBean> orderList = gson.fromJson(data, new TypeToken<List<StockOrderBean>>() {
                }.getType());

                if (mode.equals("refresh")) {
                    if (orderList != null && !orderList.isEmpty()) {
                        stockOrderRefreshLayout.setEnableRefresh(true);
                        stockOrderRefreshLayout.setEnableOverScroll(true);

                        // Fewer than 30 orders is taken as the last page, so load-more is turned
                        // off. For example, with 45 orders page 1 returns 30 and enables
                        // load-more; page 2 returns 15, is appended, raises pageNo to 2 and
                        // disables load-more.
                        if (orderList.size() < 30) {
                            stockOrderRefreshLayout.setEnableLoadmore(false);
                        } else {
                            stockOrderRefreshLayout.setEnableLoadmore(true);
                        }

                        orders.clear();
                        orders.addAll(orderList);
                        adapter.replaceData(orders);
                    } else {
                        // An empty or null first page clears the list and also turns off
                        // pull-to-refresh and overscroll, so pulling down no longer reloads; the
                        // success path in onActivityResult still calls loadOrders.
                        orders.clear();
                        adapter.replaceData(orders);

                        stockOrderRefreshLayout.setEnableRefresh(false);
                        stockOrderRefreshLayout.setEnableOverScroll(false);
                    }
                } else if (mode.equals("loadMore")) {
                    if (orderList != null && !orderList.isEmpty()) {
                        if (orderList.size() < 30) {
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            stockOrderRefreshLayout.setEnableLoadmore(false);
                        } else {
                            stockOrderRefreshLayout.setEnableLoadmore(true);
                        }

                        // pageNo moves only when a non-empty page arrives, so it names the last
                        // page appended.
                        StockOrderListActivity.this.pageNo++;
                        orders.addAll(orderList);
                        adapter.resetData(orders);
                    } else {
                        // An empty page leaves pageNo as it is and turns load-more off.
                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                        stockOrderRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        });
    }

    /**
     * chargeId receives the order's payOrderNo and is sent under that key. A non-empty response is
     * handed to Pingpp.createPayment as the charge, and the outcome comes back through
     * onActivityResult.
     */
    private void payOrder(String chargeId) {
        Map<String, String> map = new HashMap<>();
        map.put("chargeId", chargeId);

        requestWithProgress(Api.getTokenService().getPayCharge(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Pingpp.createPayment(StockOrderListActivity.this, data);
                } else {
                    ToastUtils.toast("支付失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);

            if (!TextUtils.isEmpty(result)) {
                // On success the list reloads from page 1 as a refresh so the paid order's new
                // status shows; showLoading is left as it is. Any other result toasts error_msg;
                // an empty result does nothing.
                if (result.equals("success")) {
                    // 支付成功
                    refreshType = "refresh";
                    pageNo = 1;
                    loadOrders(String.valueOf(pageNo));
                } else {
                    ToastUtils.toast(errorMsg);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate built the adapter;
        // cancelTimers is asked to stop the row countdowns started in bindData.
        if (adapter != null) {
            adapter.cancelTimers();
        }
    }
}
