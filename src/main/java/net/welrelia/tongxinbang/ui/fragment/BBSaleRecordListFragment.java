/*
 * Shows a paged list of sale records for a chosen year, month or day, with the record count and
 * summed price above it. The first load runs from onUserVisible once onViewCreated has set up the
 * adapter and calendar. After that, pull-to-refresh, load-more and the date dialog each rebuild a
 * date string from the three date TextViews and call loadRecords. Those callers share pageNo,
 * loadType and showLoading, which loadRecords reads when it sends the request, so each caller sets
 * them first. The response replaces or extends saleRecords, which the adapter shows and the item
 * click handler indexes into.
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
import net.welrelia.tongxinbang.ui.activity.manage.BBSaleRecordDetailActivity;
import net.welrelia.tongxinbang.ui.activity.mine.CommissionActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.SelectDateDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.Fully2LinearLayoutManager;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class BBSaleRecordListFragment extends BaseFragment {
    @BindView(R.id.bb_sale_record_list_date_1)
    TextView bbSaleRecordListDate1;
    @BindView(R.id.bb_sale_record_list_date_2)
    TextView bbSaleRecordListDate2;
    @BindView(R.id.bb_sale_record_list_date_3)
    TextView bbSaleRecordListDate3;
    @BindView(R.id.bb_sale_record_list_soldCard)
    TextView bbSaleRecordListSoldCard;
    @BindView(R.id.bb_sale_record_list_money)
    TextView bbSaleRecordListMoney;
    @BindView(R.id.bb_sale_record_list)
    EmptyRecyclerView bbSaleRecordList;
    @BindView(R.id.bb_sale_record_list_RefreshLayout)
    TwinklingRefreshLayout bbSaleRecordListRefreshLayout;

    /**
     * Created once in onViewCreated. Its listener reloads from page 1, and onClick passes it the
     * currently shown date before showing it.
     */
    private SelectDateDialog selectDateDialog;
    /**
     * Set to the current time in onViewCreated. onUserVisible formats it as "yyyy-MM" for the
     * first request, so that request must not run before onViewCreated.
     */
    private Calendar calendar;
    /**
     * Backing list shared with the adapter and with the item click handler, which maps a clicked
     * position straight to an entry here.
     */
    private List<SaleRecordBean.ListBean> saleRecords = new ArrayList<>();
    private MenuAdapter<SaleRecordBean.ListBean> adapter = null;
    /**
     * Server page number, starting at 1. onRefresh and the date dialog reset it to 1, and
     * onLoadMore adds 1 before requesting.
     */
    private int pageNo = 1;
    /**
     * Passed to ProgressObserver on each request. It is true only until the first refresh or
     * load-more sets it to false, so the first load shows the progress indicator.
     */
    private boolean showLoading = true;
    /**
     * Either "refresh" (replace the list) or "loadMore" (append). It is read when the request is
     * sent, so it must be set before loadRecords is called.
     */
    private String loadType = "refresh";
    /**
     * isPrepared becomes true in onViewCreated, and dataLoaded on the first visible load. Together
     * they make the initial request happen once, and only after the views and calendar exist.
     */
    private boolean isPrepared = false;
    private boolean dataLoaded = false;

    @Override
    protected void onUserVisible() {
        // userVisible is inherited. The check skips the load if the view is not set up yet or the
        // data was already fetched, so toggling visibility does not refetch.
        if (isPrepared && userVisible && !dataLoaded) {
            dataLoaded = true;
            // The "yyyy-MM" pattern gives the same year and month that onViewCreated writes into
            // the first two date fields, with the day left at "全部", so this request matches what
            // is displayed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            String saleTime = sdf.format(calendar.getTime());
            loadRecords(saleTime, String.valueOf(pageNo));
        }
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bb_sale_record_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both handlers set the shared request state before calling loadRecords, since loadRecords
        // captures loadType at send time.
        baseActivity.setupRefreshLayout(bbSaleRecordListRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNo = 1;
                loadType = "refresh";
                showLoading = false;

                // Builds the date parameter from the three visible fields: month "全部" sends only
                // the year, day "全部" sends "yyyy-MM", otherwise "yyyy-MM-dd". The same rule is
                // repeated in onLoadMore and in the date dialog listener.
                String date1 = bbSaleRecordListDate1.getText().toString();
                String date2 = bbSaleRecordListDate2.getText().toString();
                String date3 = bbSaleRecordListDate3.getText().toString();
                if (date2.equals("全部")) {
                    loadRecords(date1, String.valueOf(pageNo));
                } else if (date3.equals("全部")) {
                    loadRecords(date1 + "-" + date2, String.valueOf(pageNo));
                } else {
                    loadRecords(date1 + "-" + date2 + "-" + date3, String.valueOf(pageNo));
                }

                // The refresh indicator is closed right after the request is started, not when the
                // response arrives.
                refreshLayout.finishRefreshing(); // 重置下拉刷新
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Increments before the request, so the next page is asked for under the currently
                // displayed date filter.
                pageNo += 1;
                loadType = "loadMore";
                showLoading = false;

                String date1 = bbSaleRecordListDate1.getText().toString();
                String date2 = bbSaleRecordListDate2.getText().toString();
                String date3 = bbSaleRecordListDate3.getText().toString();
                if (date2.equals("全部")) {
                    loadRecords(date1, String.valueOf(pageNo));
                } else if (date3.equals("全部")) {
                    loadRecords(date1 + "-" + date2, String.valueOf(pageNo));
                } else {
                    loadRecords(date1 + "-" + date2 + "-" + date3, String.valueOf(pageNo));
                }

                refreshLayout.finishLoadmore();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks the view as ready, which lets onUserVisible run its first load.
        isPrepared = true;

        // The adapter is built over saleRecords itself, the same list object that loadRecords
        // clears and refills.
        adapter = new MenuAdapter<SaleRecordBean.ListBean>(saleRecords) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sale_record_list;
            }

            @Override
            public void bindData(VH holder, SaleRecordBean.ListBean item, int position) {
                TextView phone = (TextView) holder.findView(R.id.item_sale_record_list_1);
                TextView msg = (TextView) holder.findView(R.id.item_sale_record_list_2);
                TextView date = (TextView) holder.findView(R.id.item_sale_record_list_3);
                TextView count = (TextView) holder.findView(R.id.item_sale_record_list_4);

                // Only strings accepted by PubFun.isMobileNumber are masked. For 11 digits, the
                // first 3 and last 4 are kept, with "****" for digits 4 to 7. Otherwise the number
                // is shown as it is.
                String number = item.getMobile();
                if (PubFun.isMobileNumber(number)) {
                    // 隐藏手机号中间四位
                    number = number.substring(0, 3) + "****" + number.substring(7, number.length());
                }
                phone.setText(number);
                msg.setText(item.getSetMeal());
                date.setText(item.getOrderTime());
                // count shows "returned/total". The colour picks one of three cases: nothing
                // returned, returned equal to total, or anything else, for example 0/50, 50/50 and
                // 20/50. If both are 0, the first case wins.
                int returnPrice = item.getReturnPrice();
                int totalPrice = item.getTotalPrice();
                count.setText(returnPrice + "/" + totalPrice);
                if (returnPrice == 0) {
                    count.setTextColor(getResources().getColor(R.color.c9));
                } else if (returnPrice == totalPrice) {
                    count.setTextColor(getResources().getColor(R.color.c17));
                } else {
                    count.setTextColor(getResources().getColor(R.color.c1));
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position is used directly as an index into saleRecords, so the adapter must
                // show that list in the same order.
                SaleRecordBean.ListBean bean = saleRecords.get(position);
                Intent intent = new Intent(mContext, BBSaleRecordDetailActivity.class);
                intent.putExtra("id", String.valueOf(bean.getId()));
                startActivity(intent);
            }
        });
        bbSaleRecordList.setLayoutManager(new Fully2LinearLayoutManager(mContext));
        bbSaleRecordList.addItemDecoration(baseActivity.createDividerDecoration());
        bbSaleRecordList.setAdapter(adapter);

        // calendar feeds onUserVisible. The fields below set the default filter to the current
        // year and month, with the day set to "全部".
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        bbSaleRecordListDate1.setText(String.valueOf(year));
        // Calendar.MONTH is zero-based, so one is added. Months below 10 are padded, so month
        // index 2 becomes "03", matching the two-digit month in the request string.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr;
        if (month < 10) {
            monthStr = "0" + String.valueOf(month);
        } else {
            monthStr = String.valueOf(month);
        }
        bbSaleRecordListDate2.setText(monthStr);
        bbSaleRecordListDate3.setText("全部");

        selectDateDialog = new SelectDateDialog();
        // The dialog reports its choice as three strings, with "全部" for an unselected month or
        // day. The listener writes them back into the three fields, so refresh and load-more later
        // rebuild the same filter.
        selectDateDialog.setDateListener(new SelectDateDialog.onItemSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                bbSaleRecordListDate1.setText(year);
                bbSaleRecordListDate2.setText(month);
                bbSaleRecordListDate3.setText(day);
                // 新的日期从第一页重新加载
                pageNo = 1;
                loadType = "refresh";
                if (month.equals("全部")) {
                    loadRecords(year, String.valueOf(pageNo));
                } else if (day.equals("全部")) {
                    loadRecords(year + "-" + month, String.valueOf(pageNo));
                } else {
                    loadRecords(year + "-" + month + "-" + day, String.valueOf(pageNo));
                }
            }
        });
    }

    /**
     * Sends one page request with saleTime and pageNo, passed through baseActivity.encryptMap, and
     * applies the response according to the loadType in force when called. The count and sum
     * labels are updated on every non-null response, whatever the mode.
     */
    private void loadRecords(String date, String pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("saleTime", date);
        params.put("pageNo", pageNo);

        // Copying loadType into a final local ties this response to the mode it was requested
        // with, even if another caller changes loadType before it arrives.
        final String mode = loadType;
        baseActivity.requestWithProgress(
                Api.getTokenService().getSaleRecordList(baseActivity.encryptMap(params)),
                new ProgressObserver(getActivity(), showLoading) {
                    @Override
                    protected void onDataReceived(String responseBodyStr) {
                        Gson gson = new Gson();
                        SaleRecordBean result = gson.fromJson(responseBodyStr, SaleRecordBean.class);
                        // A null parse result leaves the list and labels unchanged.
                        if (result != null) {

                            int count = result.getCount();
                            int money = result.getSumPrice();
                            List<SaleRecordBean.ListBean> list = result.getList();

                            // The count is shown with the "条" suffix, and sumPrice as a bare
                            // integer.
                            bbSaleRecordListSoldCard.setText(String.valueOf(count) + "条");
                            bbSaleRecordListMoney.setText(String.valueOf(money));

                            if (mode.equals("refresh")) {
                                if (list != null && !list.isEmpty()) {
                                    bbSaleRecordListRefreshLayout.setEnableRefresh(true);
                                    bbSaleRecordListRefreshLayout.setEnableOverScroll(true);

                                    // A page with fewer than 30 rows is taken as the last one, so
                                    // load-more is turned off. Exactly 30 rows keeps it on for
                                    // another page.
                                    if (list.size() < 30) {
                                        bbSaleRecordListRefreshLayout.setEnableLoadmore(false);
                                    } else {
                                        bbSaleRecordListRefreshLayout.setEnableLoadmore(true);
                                    }
                                    saleRecords.clear();
                                    saleRecords.addAll(list);
                                    adapter.replaceData(saleRecords);
                                } else {
                                    // On an empty first page the list is cleared, and
                                    // pull-to-refresh and overscroll are turned off. Load-more
                                    // keeps its previous state.
                                    saleRecords.clear();
                                    adapter.replaceData(saleRecords);
                                    bbSaleRecordListRefreshLayout.setEnableRefresh(false);
                                    bbSaleRecordListRefreshLayout.setEnableOverScroll(false);
                                }
                            } else if (mode.equals("loadMore")) {
                                if (list != null && !list.isEmpty()) {
                                    if (list.size() < 30) {
                                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                                        bbSaleRecordListRefreshLayout.setEnableLoadmore(false);
                                    } else {
                                        bbSaleRecordListRefreshLayout.setEnableLoadmore(true);
                                    }
                                    // New rows are appended after the existing ones, in page
                                    // order.
                                    saleRecords.addAll(list);
                                    adapter.resetData(saleRecords);
                                } else {
                                    // An empty page shows the no-more-data message and disables
                                    // load-more. pageNo keeps its incremented value.
                                    ToastUtils.toast(getString(R.string.tip_no_more_data));
                                    bbSaleRecordListRefreshLayout.setEnableLoadmore(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Both bound views land here. The dialog arguments are refreshed from the current date fields
     * on every click, even for the commission click, which doesn't show the dialog.
     */
    @OnClick({R.id.bb_sale_record_list_date, R.id.bb_sale_record_list_money_ll})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("year", bbSaleRecordListDate1.getText().toString());
        bundle.putString("month", bbSaleRecordListDate2.getText().toString());
        bundle.putString("day", bbSaleRecordListDate3.getText().toString());
        bundle.putBoolean("visible", true);
        selectDateDialog.setArguments(bundle);
        switch (view.getId()) {
            case R.id.bb_sale_record_list_date:
                selectDateDialog.show(getFragmentManager(), "");
                break;
            case R.id.bb_sale_record_list_money_ll:
                Intent intent = new Intent(mContext, CommissionActivity.class);
                // Opens CommissionActivity with "BBSale" under the "flag" extra.
                intent.putExtra("flag", "BBSale");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
