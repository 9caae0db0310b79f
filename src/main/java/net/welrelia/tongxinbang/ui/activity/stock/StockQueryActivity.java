/*
 * Shows a paged stock list with a total count and a total price above it. onCreate wires
 * pull-to-refresh and load-more gestures, builds the row adapter over the shared items list, and
 * requests page 1. Each gesture sets pageNo, loadMode and showLoading before calling
 * loadStockList. That method posts the encrypted page number and, on success, updates the summary
 * texts. It then replaces or appends rows depending on the mode captured when the request was
 * sent. A page of fewer than 30 rows is treated as the last one, which turns load-more off.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.StockQueryBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class StockQueryActivity extends BaseActivity {

    @BindView(R.id.stock_query_list)
    EmptyRecyclerView stockQueryList;

    @BindView(R.id.stock_query_RefreshLayout)
    TwinklingRefreshLayout stockQueryRefreshLayout;

    @BindView(R.id.stock_query_total)
    TextView stock_query_total;
    @BindView(R.id.stock_query_money)
    TextView stock_query_money;

    private MenuAdapter<StockQueryBean.ListBean> adapter;
    private List<StockQueryBean.ListBean> items = new ArrayList<>();
    /**
     * One-based page counter; refresh resets it to 1 and load-more increments it before
     * requesting, so it always holds the page last asked for.
     */
    private int pageNo = 1;
    /**
     * Either "refresh" or "loadMore". It is read when the request is sent, so each response is
     * replaced or appended according to the gesture that issued it.
     */
    private String loadMode = "refresh";

    /**
     * Starts true so only the first request from onCreate shows the progress indicator; both
     * gesture handlers set it false and nothing sets it back.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.stock_query_title));
        setContentLayout(R.layout.activity_stock_query);
        setupRefreshLayout(stockQueryRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts from page 1 in replace mode, so its response clears any rows
                // loaded by earlier load-more calls.
                pageNo = 1;
                loadMode = "refresh";
                showLoading = false;
                loadStockList(String.valueOf(pageNo));
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request, and append mode makes its rows go after
                // the existing ones.
                pageNo++;
                loadMode = "loadMore";
                showLoading = false;
                loadStockList(String.valueOf(pageNo));
                refreshLayout.finishLoadmore();
            }
        });

        stockQueryList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over items itself, so later clear/addAll calls change the same list
        // it was given.
        adapter = new MenuAdapter<StockQueryBean.ListBean>(items) {

            @Override
            public int getLayoutId(int itemViewType) {
                return R.layout.item_stock_query_list;
            }

            @Override
            public void bindData(VH holder, StockQueryBean.ListBean item, int position) {
                TextView item_stock_query_list_1 = (TextView) holder.findView(R.id.item_stock_query_list_1);
                TextView item_stock_query_list_2 = (TextView) holder.findView(R.id.item_stock_query_list_2);
                TextView item_stock_query_list_3 = (TextView) holder.findView(R.id.item_stock_query_list_3);
                TextView item_stock_query_list_4 = (TextView) holder.findView(R.id.item_stock_query_list_4);
                String mobile = item.getMobile();
                // 号码超过11位时只保留后11位
                if (!TextUtils.isEmpty(mobile)) {
                    // Keeps the trailing 11 characters, e.g. a 13-character value drops its first
                    // 2 via substring(2, 13); shorter or empty values are shown unchanged.
                    int length = mobile.length();
                    if (length > 11) {
                        mobile = mobile.substring(length - 11, length);
                    }
                }
                item_stock_query_list_1.setText(mobile);
                item_stock_query_list_2.setText(item.getSetMealName());
                item_stock_query_list_3.setText(String.valueOf(item.getPrice()));
                item_stock_query_list_4.setText(item.getLastActivateTime());
                // The price cell is set again here from a formatted string resource with the price
                // as argument and given a fixed colour, so this text is the one displayed.
                item_stock_query_list_3.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(item.getPrice())));
                item_stock_query_list_3.setTextColor(getResources().getColor(R.color.c19));
            }
        };
        stockQueryList.setAdapter(adapter);
        stockQueryList.addItemDecoration(createDividerDecoration());
        // First load uses page 1 with loadMode still "refresh" and showLoading true.
        loadStockList(String.valueOf(pageNo));
    }

    @Override
    public void initView2() {

    }

    /**
     * 分页加载库存查询列表
     *
     * @param pageNo 页码
     */
    private void loadStockList(String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // The anonymous observer reads this final copy, not the field, so a gesture made while the
        // request is in flight cannot change how this response is applied.
        final String mode = loadMode;
        // The page map goes through encryptMap before being sent; the observer receives the
        // response body as a JSON string.
        requestWithProgress(Api.getTokenService().getGoodsRepertoryList(
                        encryptMap(map)
                ), new ProgressObserver(this, showLoading) {
            @Override
            protected void onDataReceived(String result) {
                StockQueryBean stockQueryBean = new Gson().fromJson(result, StockQueryBean.class);
                // If Gson yields no object, neither the summary nor the list is touched.
                if (stockQueryBean != null) {
                    int count = stockQueryBean.getCount();
                    float price = stockQueryBean.getPrice();
                    // Count gets a unit suffix; price is shown through String.valueOf(float), e.g.
                    // 12.5f shows "12.5".
                    stock_query_total.setText(String.valueOf(count) + "张");
                    stock_query_money.setText(String.valueOf(price));
                    List<StockQueryBean.ListBean> stockQueryBeans = stockQueryBean.getList();

                    if (mode.equals("refresh")) {
                        if (stockQueryBeans != null && !stockQueryBeans.isEmpty()) {
                            stockQueryRefreshLayout.setEnableRefresh(true);
                            stockQueryRefreshLayout.setEnableOverScroll(true);
                            // A full page of 30 rows keeps load-more on; 29 or fewer rows turns it
                            // off.
                            if (stockQueryBeans.size() < 30) {
                                stockQueryRefreshLayout.setEnableLoadmore(false);
                            } else {
                                stockQueryRefreshLayout.setEnableLoadmore(true);
                            }
                            // Clearing and refilling items before replaceData leaves only the
                            // first page in the list.
                            items.clear();
                            items.addAll(stockQueryBeans);
                            adapter.replaceData(items);
                        } else {
                            items.clear();
                            adapter.replaceData(items);
                            // With no rows, the list is emptied and both pull-to-refresh and
                            // overscroll are turned off.
                            stockQueryRefreshLayout.setEnableRefresh(false);
                            stockQueryRefreshLayout.setEnableOverScroll(false);
                        }
                    } else if (mode.equals("loadMore")) {
                        if (stockQueryBeans != null && !stockQueryBeans.isEmpty()) {
                            // A short page still gets appended, but the user is told there is no
                            // more data and load-more stops.
                            if (stockQueryBeans.size() < 30) {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                stockQueryRefreshLayout.setEnableLoadmore(false);
                            } else {
                                stockQueryRefreshLayout.setEnableLoadmore(true);
                            }
                            items.addAll(stockQueryBeans);
                            // Here the adapter is updated with resetData rather than the
                            // replaceData call used for refresh.
                            adapter.resetData(items);
                        } else {
                            // An empty page appends nothing and disables load-more, while pageNo
                            // stays at the page just requested.
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            stockQueryRefreshLayout.setEnableLoadmore(false);
                        }
                    }

                }
            }
        });
    }
}
