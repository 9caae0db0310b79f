/*
 * Shows the commission lines for one brokerage period passed in by the list screen, paged with
 * pull-to-refresh and load-more. onCreate checks the two intent extras and closes the screen at
 * once when either is missing. Otherwise it wires the gestures and the adapter and loads page 1.
 * Every load goes through loadDetails, which chooses the endpoint by sale type and, in its
 * callback, replaces or appends to the shared items list according to the mode set when the
 * request was built, so pageNo and loadMode must be set before each call.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.CommissionDetailBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class CommissionDetailActivity extends BaseActivity {
    @BindView(R.id.commission_detail_list)
    EmptyRecyclerView commissionDetailList;
    @BindView(R.id.commission_detail_refreshLayout)
    TwinklingRefreshLayout commissionDetailRefreshLayout;
    /**
     * The list shown by the adapter; refresh replaces its contents and load-more appends to them.
     */
    private List<CommissionDetailBean.ListBean> items = new ArrayList<>();
    private MenuAdapter<CommissionDetailBean.ListBean> adapter;
    /**
     * Taken from the intent and fixed for the life of the screen; it is sent with every page
     * request.
     */
    private String brokerageTime = "";
    /**
     * Page numbers start at 1: refresh resets this and load-more increments it before the request.
     */
    private int pageNo = 1;
    /**
     * True only for the first load; both pull gestures set it to false.
     */
    private boolean showLoading = true;
    private String loadMode = "refresh";
    /**
     * Replaced by the "flag" extra. Only "NSale" and "BBSale" lead to a request in loadDetails.
     */
    private String saleType = "NSale";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.commission_detail_title));
        setContentLayout(R.layout.activity_commission_detail);

        Intent mIntent = this.getIntent();
        brokerageTime = mIntent.getStringExtra("brokerageTime");
        saleType = mIntent.getStringExtra("flag");
        // If brokerageTime is empty, or the flag is null or empty, the screen toasts and finishes
        // without wiring anything, so the adapter stays null and no request is made. A non-empty
        // but unrecognised flag passes this check, but loadDetails then sends nothing.
        if (TextUtils.isEmpty(brokerageTime) || (saleType == null) || saleType.equals("")) {
            ToastUtils.toast("数据不合法,请联系管理员");
            this.finish();
        } else {
            setupRefreshLayout(commissionDetailRefreshLayout, new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // A refresh restarts at page 1 so the response replaces the rows.
                    pageNo = 1;
                    loadMode = "refresh";
                    showLoading = false;
                    loadDetails(brokerageTime, String.valueOf(pageNo));
                    // The indicator closes once the request is handed off, before the response
                    // updates the list.
                    refreshLayout.finishRefreshing();
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Advancing first makes the request ask for the page after the rows already
                    // held.
                    pageNo++;
                    loadMode = "loadMore";
                    showLoading = false;
                    loadDetails(brokerageTime, String.valueOf(pageNo));
                    refreshLayout.finishLoadmore();
                }
            });

            commissionDetailList.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MenuAdapter<CommissionDetailBean.ListBean>(items) {
                @Override
                public int getLayoutId(int position) {
                    return R.layout.item_commission_detail_list;
                }

                @Override
                public void bindData(MenuAdapter.VH holder, CommissionDetailBean.ListBean data, int position) {
                    TextView tvName = (TextView) holder.findView(R.id.item_commission_detail_list_1);
                    TextView tvService = (TextView) holder.findView(R.id.item_commission_detail_list_2);
                    TextView tvNum = (TextView) holder.findView(R.id.item_commission_detail_list_3);
                    TextView tvMoney = (TextView) holder.findView(R.id.item_commission_detail_list_4);

                    // Maps the set meal, mobile and project name into the first three columns, and
                    // the price, formatted through formatPackageDetailTitle, into the fourth.
                    tvName.setText(data.getSetMeal());
                    tvService.setText(data.getMobile());
                    tvNum.setText(data.getProjectName());
                    tvMoney.setText(formatPackageDetailTitle(String.valueOf(data.getBrokeragePrice())));
                }
            };
            commissionDetailList.setAdapter(adapter);
            commissionDetailList.addItemDecoration(createDividerDecoration());

            // The first load asks for page "1" with the progress indicator, since showLoading is
            // still true.
            loadDetails(brokerageTime, String.valueOf(pageNo));
        }
    }

    @Override
    public void initView2() {

    }

    /**
     * Sends brokerageTime and pageNo as a map through encryptMap to the endpoint chosen by
     * saleType; the callback updates items and the gesture settings.
     */
    private void loadDetails(String brokerageTime, String pageNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("brokerageTime", brokerageTime);
        paramMap.put("pageNo", pageNo);
        Observable<HttpResult> observable = null;
        if (saleType.equals("NSale")) {
            observable = Api.getTokenService().getNSaleCommissionDetail(encryptMap(paramMap));
        } else if (saleType.equals("BBSale")) {
            observable = Api.getTokenService().getBBSaleCommissionDetail(encryptMap(paramMap));
        }
        final String requestMode = loadMode;
        // With an unrecognised sale type no request is sent and the list keeps its current rows.
        if (observable != null) {
            requestWithProgress(observable, new ProgressObserver(this, showLoading) {
                @Override
                protected void onDataReceived(String data) {
                    CommissionDetailBean tsBean = new Gson().fromJson(data, CommissionDetailBean.class);
                    if (tsBean != null) {
                        List<CommissionDetailBean.ListBean> list = tsBean.getList();
                        // The mode is taken when the request is sent, so it matches the request
                        // that produced this response.
                        if (requestMode.equals("refresh")) {
                            // A non-empty refresh turns refresh and overscroll back on, and
                            // load-more is left on only for 30 or more rows. An empty refresh
                            // clears the list and turns refresh and overscroll off, so the screen
                            // can no longer be pulled.
                            if (list != null && !list.isEmpty()) {
                                commissionDetailRefreshLayout.setEnableRefresh(true);
                                commissionDetailRefreshLayout.setEnableOverScroll(true);
                                if (list.size() < 30) {
                                    commissionDetailRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    commissionDetailRefreshLayout.setEnableLoadmore(true);
                                }
                                items.clear();
                                items.addAll(list);
                                adapter.replaceData(items);
                            } else {
                                items.clear();
                                adapter.replaceData(items);
                                commissionDetailRefreshLayout.setEnableRefresh(false);
                                commissionDetailRefreshLayout.setEnableOverScroll(false);
                            }
                        } else if (requestMode.equals("loadMore")) {
                            // A load-more page of fewer than 30 rows is appended but ends paging
                            // with a toast; an empty page appends nothing and ends paging the same
                            // way.
                            if (list != null && !list.isEmpty()) {
                                if (list.size() < 30) {
                                    ToastUtils.toast(getString(R.string.tip_no_more_data));
                                    commissionDetailRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    commissionDetailRefreshLayout.setEnableLoadmore(true);
                                }
                                items.addAll(list);
                                adapter.resetData(items);
                            } else {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                commissionDetailRefreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                }
            });
        }
    }
}
