/*
 * Shows a paged list of sale records for a chosen year, month or day, with the sold-card count and
 * total price above it. The three date labels are the only filter state: pull-to-refresh,
 * load-more and the date dialog each read them and call loadRecords. Before each call they set
 * pageNo and loadMode. The response handler uses the mode captured at send time to replace or
 * append rows in the shared records list. A refresh counter makes it drop responses overtaken by a
 * newer refresh. The first request is sent from onViewCreated, for the current year and month.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.SaleRecordBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.NSaleRecordDetailActivity;
import net.welrelia.tongxinbang.ui.activity.mine.CommissionActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.SelectDateDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.Fully2LinearLayoutManager;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class NSaleRecordListFragment extends BaseFragment {
    @BindView(R.id.sale_record_list_date_1)
    TextView saleRecordListDate1;
    @BindView(R.id.sale_record_list_date_2)
    TextView saleRecordListDate2;
    @BindView(R.id.sale_record_list_date_3)
    TextView saleRecordListDate3;
    @BindView(R.id.sale_record_list_soldCard)
    TextView saleRecordListSoldCard;
    @BindView(R.id.sale_record_list_money)
    TextView saleRecordListMoney;
    @BindView(R.id.sale_record_list)
    EmptyRecyclerView saleRecordList;
    @BindView(R.id.sale_record_list_RefreshLayout)
    TwinklingRefreshLayout saleRecordListRefreshLayout;

    private Calendar calendar;
    /**
     * Backs the adapter and is also indexed by the item click listener, so row positions must
     * match this list; it is changed only in the response handler.
     */
    private List<SaleRecordBean.ListBean> records = new ArrayList<>();
    private MenuAdapter<SaleRecordBean.ListBean> adapter = null;
    private SelectDateDialog dateDialog;
    /**
     * One-based page sent as pageNo; reset to 1 for every refresh-mode request and incremented
     * before each load-more.
     */
    private int pageNo = 1;
    /**
     * Passed to ProgressObserver when a request is sent; true only until the first pull gesture
     * sets it to false.
     */
    private boolean showProgress = true;
    /**
     * Either "refresh" (replace the rows) or "loadMore" (append them). It is read when the
     * request is sent.
     */
    private String loadMode = "refresh";//时刷新还是加载更多，默认刷新
    /**
     * Counts refresh-mode requests, so responses issued before the latest refresh are dropped.
     */
    private int refreshGeneration = 0;

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_record_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The refresh listener below reads the date labels only when a gesture fires, not while it
        // is being attached here.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        baseActivity.setupRefreshLayout(saleRecordListRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                pageNo = 1;
                // Refresh mode makes the response replace all rows and bumps refreshGeneration, so
                // any load-more still in flight is discarded.
                loadMode = "refresh";
                showProgress = false;

                // The filter is rebuilt from the labels: year alone when the month reads 全部,
                // year-month when only the day reads 全部, otherwise year-month-day. For example
                // year, "03", 全部 sends year + "-03".
                String year = saleRecordListDate1.getText().toString();
                String month = saleRecordListDate2.getText().toString();
                String day = saleRecordListDate3.getText().toString();
                //有一个不为全部就传到服务器上去
                if (month.equals("全部")) {
                    loadRecords(year, String.valueOf(pageNo));
                } else if (day.equals("全部")) {
                    String currentTime = year + "-" + month;
                    loadRecords(currentTime, String.valueOf(pageNo));
                } else {
                    String currentTime = year + "-" + month + "-" + day;
                    loadRecords(currentTime, String.valueOf(pageNo));
                }


                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //上拉加载
                pageNo++;
                // Load-more mode appends the next page to the current rows and keeps the current
                // generation, so its response counts only if no refresh starts in the meantime.
                loadMode = "loadMore";
                showProgress = false;

                String year = saleRecordListDate1.getText().toString();
                String month = saleRecordListDate2.getText().toString();
                String day = saleRecordListDate3.getText().toString();
                //有一个不为全部就传到服务器上去
                if (month.equals("全部")) {
                    loadRecords(year, String.valueOf(pageNo));
                } else if (day.equals("全部")) {
                    String currentTime = year + "-" + month;
                    loadRecords(currentTime, String.valueOf(pageNo));
                } else {
                    String currentTime = year + "-" + month + "-" + day;
                    loadRecords(currentTime, String.valueOf(pageNo));
                }

                refreshLayout.finishLoadmore();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds each record to four text views, with the mobile masked and the price cell shown as
        // returned/total.
        adapter = new MenuAdapter<SaleRecordBean.ListBean>(records) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sale_record_list;
            }

            @Override
            public void bindData(VH holder, SaleRecordBean.ListBean data, int position) {
                TextView view1 = (TextView) holder.findView(R.id.item_sale_record_list_1);
                TextView view2 = (TextView) holder.findView(R.id.item_sale_record_list_2);
                TextView view3 = (TextView) holder.findView(R.id.item_sale_record_list_3);
                TextView view4 = (TextView) holder.findView(R.id.item_sale_record_list_4);

                String mobile = data.getMobile();
                if (PubFun.isMobileNumber(mobile)) {
                    // Keeps the first 3 characters and everything from index 7 on. An 11-digit
                    // number shows 3 digits, four stars, then the last 4 digits. Otherwise the
                    // number is shown as it is.
                    mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                }
                view1.setText(mobile);

                view2.setText(data.getSetMeal());
                view3.setText(data.getOrderTime());

                int returnPrice = data.getReturnPrice();
                int totalPrice = data.getTotalPrice();
                view4.setText(returnPrice + "/" + totalPrice);
                // Colour shows how much of the total was returned: "0/50" uses c9, "50/50" uses
                // c17, and "20/50" uses c1.
                if (returnPrice == 0) {
                    //返还金额为0
                    view4.setTextColor(getResources().getColor(R.color.c9));
                } else if (returnPrice == totalPrice) {
                    //全部提现
                    view4.setTextColor(getResources().getColor(R.color.c17));
                } else {
                    //部分提现
                    view4.setTextColor(getResources().getColor(R.color.c1));
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes the fragment's own records list, which the adapter was
                // built on, and the detail screen gets the record id as a string extra "id".
                SaleRecordBean.ListBean record = records.get(position);

                Intent intent = new Intent(mContext, NSaleRecordDetailActivity.class);
                intent.putExtra("id", String.valueOf(record.getId()));
                startActivity(intent);
            }
        });

        saleRecordList.setLayoutManager(new Fully2LinearLayoutManager(mContext));
        saleRecordList.addItemDecoration(baseActivity.createDividerDecoration());
        saleRecordList.setAdapter(adapter);


        calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        saleRecordListDate1.setText(String.valueOf(year));
        // Calendar.MONTH counts from 0, so 1 is added, and months below 10 get a leading zero,
        // e.g. March becomes "03", to match the format sent to the server.
        int month = calendar.get(Calendar.MONTH) + 1;
        String currentMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);

        saleRecordListDate2.setText(currentMonth);
        // With the day at 全部, a later pull-to-refresh sends year-month, the same filter as the
        // first load.
        saleRecordListDate3.setText("全部");

        dateDialog = new SelectDateDialog();
        // A picked date always restarts from page 1 in refresh mode. showProgress is not set here,
        // so it keeps its last value.
        dateDialog.setDateListener(new SelectDateDialog.onItemSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                saleRecordListDate1.setText(year);
                saleRecordListDate2.setText(month);
                saleRecordListDate3.setText(day);

                //新的日期从第一页重新加载
                pageNo = 1;
                loadMode = "refresh";

                //有一个不为全部就传到服务器上去
                if (month.equals("全部")) {
                    loadRecords(year, String.valueOf(pageNo));
                } else if (day.equals("全部")) {
                    String currentTime = year + "-" + month;
                    loadRecords(currentTime, String.valueOf(pageNo));
                } else {
                    String currentTime = year + "-" + month + "-" + day;
                    loadRecords(currentTime, String.valueOf(pageNo));
                }
            }
        });

        //年-月
        String currentTime = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(calendar.getTime());
        // yyyy-MM yields the same year and zero-padded month string that the labels hold, so the
        // first page matches what a refresh with these labels would request.
        loadRecords(currentTime, String.valueOf(pageNo));
    }

    /**
     * Sends the filter and page as saleTime and pageNo through the activity's encryptMap and
     * request helper; everything else happens in the callback.
     */
    private void loadRecords(String saleDate, String pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("saleTime", saleDate);
        params.put("pageNo", pageNo);

        // Only refresh-mode calls advance the counter. Each request captures the counter and the
        // mode at send time, so later changes to loadMode do not change how this response is
        // applied.
        if ("refresh".equals(loadMode)) {
            refreshGeneration++;
        }
        final int generation = refreshGeneration;
        final String mode = loadMode;

        baseActivity.requestWithProgress(Api.getTokenService().querySaleRecords(baseActivity.encryptMap(params)), new ProgressObserver(getActivity(), showProgress) {
            @Override
            protected void onDataReceived(String data) {
                // Drops responses overtaken by a newer refresh: if refresh #1 is sent and a date
                // pick then sends refresh #2, the late reply to #1 sees 1 != 2 and changes
                // nothing.
                if (generation != refreshGeneration) {
                    return;
                }
                SaleRecordBean saleRecordBean = new Gson().fromJson(data, SaleRecordBean.class);
                // A null parse result leaves the list, totals and refresh-layout flags as they
                // were.
                if (saleRecordBean != null) {
                    int count = saleRecordBean.getCount();
                    int sumPrice = saleRecordBean.getSumPrice();
                    List<SaleRecordBean.ListBean> list = saleRecordBean.getList();
                    // The totals are overwritten on every accepted response, load-more pages
                    // included, with the count shown with the 张 suffix.
                    saleRecordListSoldCard.setText((String.valueOf(count) + "张"));
                    saleRecordListMoney.setText((String.valueOf(sumPrice)));

                    // Pages hold up to 30 rows; a refresh page of fewer than 30, e.g. 12, turns
                    // load-more off because no further page is expected.
                    if (mode.equals("refresh")) {
                        if (list != null && !list.isEmpty()) {
                            saleRecordListRefreshLayout.setEnableRefresh(true);
                            saleRecordListRefreshLayout.setEnableOverScroll(true);
                            if (list != null && list.size() < 30) {
                                saleRecordListRefreshLayout.setEnableLoadmore(false);
                            } else {
                                saleRecordListRefreshLayout.setEnableLoadmore(true);
                            }

                            records.clear();
                            records.addAll(list);
                            adapter.replaceData(records);
                        } else {
                            // An empty refresh clears the rows and turns off pull-to-refresh and
                            // overscroll; they come back only when a refresh-mode response with
                            // rows turns them on again.
                            records.clear();
                            adapter.replaceData(records);

                            saleRecordListRefreshLayout.setEnableRefresh(false);
                            saleRecordListRefreshLayout.setEnableOverScroll(false);
                        }
                    } else if (mode.equals("loadMore")) {
                        if (list != null && !list.isEmpty()) {
                            // A full 30-row page keeps load-more on, so if the last page is
                            // exactly 30 rows, the next pull gets an empty page and ends up in the
                            // toast branch below.
                            if (list.size() < 30) {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                saleRecordListRefreshLayout.setEnableLoadmore(false);
                            } else {
                                saleRecordListRefreshLayout.setEnableLoadmore(true);
                            }
                            records.addAll(list);
                            adapter.resetData(records);
                        } else {
                            // An empty or missing page leaves the rows untouched, but pageNo has
                            // already been incremented for it.
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            saleRecordListRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.sale_record_list_money_ll, R.id.sale_record_list_date})
    public void onClick(View view) {
        // Both clicks first set the dialog's arguments from the current labels, so the dialog
        // opens with the active filter; the money click then opens the commission screen tagged
        // "NSale".
        Bundle bundle = new Bundle();
        bundle.putString("year", saleRecordListDate1.getText().toString());
        bundle.putString("month", saleRecordListDate2.getText().toString());
        bundle.putString("day", saleRecordListDate3.getText().toString());
        bundle.putBoolean("visible", true);
        dateDialog.setArguments(bundle);

        switch (view.getId()) {
            case R.id.sale_record_list_date:
                dateDialog.show(getFragmentManager(), "");
                break;
            case R.id.sale_record_list_money_ll:
                Intent intent = new Intent(mContext, CommissionActivity.class);
                intent.putExtra("flag", "NSale");
                startActivity(intent);
                break;
        }
    }
}
