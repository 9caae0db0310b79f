/*
 * Shows a paged list of commission records for one year or one year-month, with a total amount,
 * and opens a detail screen when a row is tapped. onCreate reads the sale type and wires the pull
 * gestures, the list adapter and the date dialog. It then fills the two date labels with the
 * current year and month and makes the first request. Every load goes through loadCommissions,
 * which picks the endpoint from saleType and, in its response callback, replaces or appends to the
 * shared items list depending on the mode captured when the request was built. The date labels are
 * shared state: the gestures read them and the dialog writes them to build the brokerageTime
 * parameter, and pageNo and loadMode must be set before each call.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.CommissionBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.SelectDateDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.Fully2LinearLayoutManager;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class CommissionActivity extends BaseActivity {
    @BindView(R.id.commission_select_date_1)
    TextView commissionSelectDate1;
    @BindView(R.id.commission_select_date_2)
    TextView commissionSelectDate2;
    @BindView(R.id.commission_money)
    TextView commissionMoney;
    @BindView(R.id.commission_list)
    EmptyRecyclerView commissionList;
    @BindView(R.id.commission_refreshLayout)
    TwinklingRefreshLayout commissionRefreshLayout;
    /**
     * Created once in onCreate and reused; onClick gives it fresh arguments before every show.
     */
    private SelectDateDialog dateDialog;
    /**
     * The one list backing the adapter; the row click handler indexes into it directly, so it must
     * stay in step with what the adapter shows. Refresh clears it and load-more appends to it.
     */
    private List<CommissionBean.ListBean> items = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent as strings. Refresh and date selection reset this to 1,
     * and load-more increments it before the request, so with page 1 showing, the next pull-up
     * asks for "2".
     */
    private int pageNo = 1;
    /**
     * Passed to ProgressObserver when a request is built. It is true for the first load in
     * onCreate; both pull gestures set it to false, and nothing sets it back.
     */
    private boolean showLoading = true;
    /**
     * This is read when the request is made: "refresh" replaces the rows and "loadMore" appends to
     * them.
     */
    private String loadMode = "refresh";
    private MenuAdapter<CommissionBean.ListBean> adapter;
    /**
     * Overwritten in onCreate by the "flag" extra. "NSale" and "BBSale" choose the endpoint in
     * loadCommissions, and any other value makes loadCommissions send nothing. The value is also
     * forwarded to the detail screen.
     */
    private String saleType = "NSale";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.commission_title));
        setContentLayout(R.layout.activity_commission);

        saleType = this.getIntent().getStringExtra("flag");

        setupRefreshLayout(commissionRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts at page 1 in refresh mode, so the response replaces the rows
                // instead of appending to them.
                pageNo = 1;
                loadMode = "refresh";
                showLoading = false;
                String year = commissionSelectDate1.getText().toString();
                String month = commissionSelectDate2.getText().toString();
                // onCreate writes a two-digit month here, and the dialog may write "全部". With "全部"
                // only the year is sent; otherwise "year-month" is sent, so year text Y with month
                // "07" gives "Y-07", the same shape as the yyyy-MM used for the first load.
                if (month.equals("全部")) {
                    loadCommissions(year, String.valueOf(pageNo));
                } else {
                    loadCommissions(year + "-" + month, String.valueOf(pageNo));
                }
                // The indicator is closed as soon as the request has been handed off; the rows
                // change later, in the response callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request, so the callback's append adds the next
                // page after the rows already held.
                pageNo++;
                loadMode = "loadMore";
                showLoading = false;
                String year = commissionSelectDate1.getText().toString();
                String month = commissionSelectDate2.getText().toString();
                if (month.equals("全部")) {
                    loadCommissions(year, String.valueOf(pageNo));
                } else {
                    loadCommissions(year + "-" + month, String.valueOf(pageNo));
                }
                refreshLayout.finishLoadmore();
            }
        });

        // The adapter receives the same items instance the activity mutates. Each row shows the
        // brokerage time and the price inserted into the commission_money_unit format string.
        adapter = new MenuAdapter<CommissionBean.ListBean>(items) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_commission_list;
            }

            @Override
            public void bindData(MenuAdapter.VH holder, CommissionBean.ListBean data, int position) {
                TextView tvDate = (TextView) holder.findView(R.id.item_commission_list_date);
                TextView tvMoney = (TextView) holder.findView(R.id.item_commission_list_money);

                tvDate.setText(data.getBrokerageTime());
                tvMoney.setText(String.format(getString(R.string.commission_money_unit), String.valueOf(data.getBrokeragePrice())));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The adapter position is used as an index into items, which is valid only while
                // items matches the displayed rows.
                CommissionBean.ListBean item = items.get(position);
                Intent mIntent = new Intent(context, CommissionDetailActivity.class);
                // The detail screen closes itself unless both extras are non-empty. The row's
                // brokerageTime becomes the query key for its requests.
                mIntent.putExtra("brokerageTime", item.getBrokerageTime());
                mIntent.putExtra("flag", saleType);
                startActivity(mIntent);
            }
        });
        commissionList.setLayoutManager(new Fully2LinearLayoutManager(context));
        commissionList.addItemDecoration(createDividerDecoration());
        commissionList.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        commissionSelectDate1.setText(String.valueOf(y));
        // Calendar.MONTH is zero-based, so 1 is added. Months below 10 get a leading zero: index 2
        // becomes 3 and then "03".
        int m = calendar.get(Calendar.MONTH) + 1;
        String month = m < 10 ? "0" + String.valueOf(m) : String.valueOf(m);
        commissionSelectDate2.setText(month);
        //获取日期菜单对象
        dateDialog = new SelectDateDialog();
        //设置日期菜单点击事件监听器
        dateDialog.setDateListener(new SelectDateDialog.onItemSelectedListener() {
            // Picking a date writes both labels and reloads page 1 in refresh mode. The day
            // argument is not used, and showLoading keeps whatever value it has.
            @Override
            public void onDateSelected(String year, String month, String day) {
                commissionSelectDate1.setText(year);
                commissionSelectDate2.setText(month);
                // a new date starts again from the first page
                pageNo = 1;
                loadMode = "refresh";
                if (month.equals("全部")) {
                    loadCommissions(year, String.valueOf(pageNo));
                } else {
                    loadCommissions(year + "-" + month, String.valueOf(pageNo));
                }
            }
        });

        // The first load formats the current time as yyyy-MM, which matches the label contents
        // just written, so a later refresh sends the same key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String date = sdf.format(calendar.getTime());
        // This runs after the adapter and dialog exist so the callback can update them. It shows
        // progress because showLoading is still true at this point.
        loadCommissions(date, String.valueOf(pageNo));
    }

    @Override
    public void initView2() {

    }

    /**
     * Sends brokerageTime and pageNo as a map through encryptMap to the endpoint chosen by
     * saleType. The callback updates the total label and, depending on the mode, replaces or
     * extends items.
     */
    private void loadCommissions(String brokerageTime, String pageNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("brokerageTime", brokerageTime);
        paramMap.put("pageNo", pageNo);
        // This stays null for an unrecognised saleType; no request is made and the screen is left
        // unchanged.
        Observable<HttpResult> observable = null;
        if (saleType.equals("NSale")) {
            observable = Api.getTokenService().getNSaleCommissionList(encryptMap(paramMap));
        } else if (saleType.equals("BBSale")) {
            observable = Api.getTokenService().getBBSaleCommissionList(encryptMap(paramMap));
        }
        if (observable != null) {
            final String mode = loadMode;
            requestWithProgress(observable, new ProgressObserver(this, showLoading) {
                @Override
                protected void onDataReceived(String data) {
                    CommissionBean tsBean = new Gson().fromJson(data, CommissionBean.class);
                    if (tsBean != null) {
                        // The total label is rewritten on every non-null response, in both refresh
                        // and load-more mode.
                        String sumPrice = tsBean.getSumPrice();
                        List<CommissionBean.ListBean> list = tsBean.getList();
                        commissionMoney.setText(sumPrice);
                        // On a refresh with rows, pull-to-refresh and overscroll are turned back
                        // on. On an empty refresh the list is cleared and both are turned off, so
                        // afterwards only the date dialog can reload; the load-more setting is
                        // left as it was.
                        if (mode.equals("refresh")) {
                            if (list != null && !list.isEmpty()) {
                                commissionRefreshLayout.setEnableRefresh(true);
                                commissionRefreshLayout.setEnableOverScroll(true);
                                // A page of fewer than 30 rows is treated as the last one: 30 rows
                                // keep load-more on, while 29 turn it off.
                                if (list.size() < 30) {
                                    commissionRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    commissionRefreshLayout.setEnableLoadmore(true);
                                }
                                items.clear();
                                items.addAll(list);
                                adapter.replaceData(items);
                            } else {
                                items.clear();
                                adapter.replaceData(items);
                                commissionRefreshLayout.setEnableRefresh(false);
                                commissionRefreshLayout.setEnableOverScroll(false);
                            }
                        } else if (mode.equals("loadMore")) {
                            // In load-more mode a short page is still appended, but it shows the
                            // no-more-data toast and turns load-more off. An empty page appends
                            // nothing and does the same.
                            if (list != null && !list.isEmpty()) {
                                if (list.size() < 30) {
                                    ToastUtils.toast(getString(R.string.tip_no_more_data));
                                    commissionRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    commissionRefreshLayout.setEnableLoadmore(true);
                                }
                                items.addAll(list);
                                adapter.resetData(items);
                            } else {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                commissionRefreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Seeds the reused dialog with the year and month currently shown. The day "0" and visible
     * false are passed as given; the arguments are replaced on every call.
     */
    @OnClick(R.id.commission_select_date)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("year", commissionSelectDate1.getText().toString());
        bundle.putString("month", commissionSelectDate2.getText().toString());
        bundle.putString("day", "0");
        bundle.putBoolean("visible", false);
        dateDialog.setArguments(bundle);
        dateDialog.show(getSupportFragmentManager(), "");
    }
}
