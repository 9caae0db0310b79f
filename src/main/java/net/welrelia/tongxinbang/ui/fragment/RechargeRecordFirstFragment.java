/*
 * Shows a paged list of recharge records requested with type "2", with pull-to-refresh and
 * load-more on a TwinklingRefreshLayout. onCreateView connects both gestures to loadData, and
 * onViewCreated builds the adapter over the records list and starts the first load straight away.
 * loadData captures loadMode and pageNo in the request it builds. Its callback then either
 * replaces records or appends to them, advances pageNo, and turns load-more on or off by the size
 * of the page. The gestures and the response callback all read and write the same records, pageNo,
 * loadMode and showProgress fields.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.RechargeRecordBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class RechargeRecordFirstFragment extends BaseFragment {

    @BindView(R.id.recharge_record_first_TwinklingRefreshLayout)
    TwinklingRefreshLayout recharge_record_first_RefreshLayout;
    @BindView(R.id.recharge_record_first_list)
    RecyclerView recharge_record_first_list;

    /**
     * The adapter is built over the records list itself, and the response callback changes records
     * before passing it back through replaceData or resetData.
     */
    private MenuAdapter<RechargeRecordBean> adapter;
    private List<RechargeRecordBean> records = new ArrayList<>();

    /**
     * Last page loaded. Refresh resets it to 1, a load-more request asks for pageNo + 1, and it
     * grows only when that page comes back non-empty.
     */
    private int pageNo = 1;
    /**
     * Starts true so the first load from onViewCreated shows the progress indicator. Both gestures
     * set it to false, and nothing sets it back.
     */
    private boolean showProgress = true;
    /**
     * Holds either "refresh" or "loadMore". Each request keeps the value it was built with, and its
     * response callback uses that to decide whether a page replaces the records or is appended.
     */
    private String loadMode = "refresh";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Each gesture ends the layout's animation as soon as loadData returns, not from the
        // response callback.
        baseActivity.setupRefreshLayout(recharge_record_first_RefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Set the page and mode before loadData. The request reads pageNo, showProgress
                // and loadMode when it is built.
                pageNo = 1;
                loadMode = "refresh";
                showProgress = false;
                loadData();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNo is left unchanged here, because loadData itself asks for pageNo + 1.
                loadMode = "loadMore";
                showProgress = false;
                loadData();
                refreshLayout.finishLoadmore();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recharge_record_first_list.setLayoutManager(new LinearLayoutManager(mContext));
        // All rows use one layout, whatever resType is, and every row shows an item of records.
        adapter = new MenuAdapter<RechargeRecordBean>(records) {
            @Override
            public int getLayoutId(int resType) {
                return R.layout.item_recharge_record_list;
            }

            @Override
            public void bindData(VH holder, RechargeRecordBean rechargeRecordBean, int position) {
                TextView tv_mobile = (TextView) holder.findView(R.id.item_recharge_record_list_mobile);
                TextView tv_price = (TextView) holder.findView(R.id.item_recharge_record_list_price);
                TextView tv_standard = (TextView) holder.findView(R.id.item_recharge_record_list_standard);
                TextView tv_date = (TextView) holder.findView(R.id.item_recharge_record_list_date);
                TextView tv_status = (TextView) holder.findView(R.id.item_recharge_record_list_status);
                tv_mobile.setText(rechargeRecordBean.getChargeMobile());
                // Price and standard are turned into text with String.valueOf and inserted into
                // format strings from resources.
                tv_price.setText(String.format(getString(R.string.recharge_first_salePrice), String.valueOf(rechargeRecordBean.getRealPayPrice())));
                tv_standard.setText(String.format(getString(R.string.recharge_record_1), String.valueOf(rechargeRecordBean.getStandard())));

                // A new formatter is built for each bound row. orderTime goes to Date(long), so it
                // is read as milliseconds since the epoch.
                SimpleDateFormat monthSdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.getDefault());
                tv_date.setText(monthSdf.format(new Date(rechargeRecordBean.getOrderTime())));
                tv_status.setText(getChargeStatusText(rechargeRecordBean.getChargeStatus()));
            }
        };
        recharge_record_first_list.setAdapter(adapter);
        recharge_record_first_list.addItemDecoration(baseActivity.createDividerDecoration());

        // The fields still hold their initial values here, so this loads page 1 in refresh mode
        // with the progress indicator shown.
        loadData();
    }

    /**
     * Left empty, since loading for this fragment starts in onViewCreated.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record_first;
    }

    /**
     * 根据充值状态将其转换为相应的文字显示
     */
    private String getChargeStatusText(String chargeStatus) {
        // Codes "1" to "6" each map to one fixed text. Null, empty or any other code gives an
        // empty string, which leaves the status view blank.
        String chargeStatusText = "";
        if (!TextUtils.isEmpty(chargeStatus)) {
            if (chargeStatus.equals("1"))
                chargeStatusText = "充值成功";
            else if (chargeStatus.equals("2"))
                chargeStatusText = "充值中";
            else if (chargeStatus.equals("3"))
                chargeStatusText = "充值失败";
            else if (chargeStatus.equals("4"))
                chargeStatusText = "退款中";
            else if (chargeStatus.equals("5"))
                chargeStatusText = "已退款";
            else if (chargeStatus.equals("6"))
                chargeStatusText = "退款失败";
        }
        return chargeStatusText;
    }

    /**
     * 请求数据
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        final String requestMode = loadMode;
        // Example: right after a refresh pageNo is 1, so refresh sends "1" and load-more sends
        // "2". Once page 2 returns data, pageNo is 2 and the next load-more sends "3".
        params.put("pageNo", String.valueOf(requestMode.equals("loadMore") ? pageNo + 1 : pageNo));

        // The params go through encryptMap before getRechargeRecords. showProgress is read here,
        // when the observer is created.
        baseActivity.requestWithProgress(Api.getTokenService().getRechargeRecords(baseActivity.encryptMap(params)), new ProgressObserver(this.baseActivity, showProgress) {
            @Override
            protected void onDataReceived(String data) {
                // The body is parsed as a JSON list of RechargeRecordBean, and a null or empty
                // result is handled in each branch below.
                List<RechargeRecordBean> data1 = new Gson().fromJson(data, new TypeToken<List<RechargeRecordBean>>() {
                }.getType());
                if (requestMode.equals("refresh")) {
                    // An empty first page clears the list and turns off overscroll, leaving refresh on.
                    // Overscroll is switched back on only by a later refresh that returns data.
                    if (data1 == null || data1.isEmpty()) {
                        records.clear();
                        adapter.replaceData(records);
                        recharge_record_first_RefreshLayout.setEnableRefresh(true);
                        recharge_record_first_RefreshLayout.setEnableOverScroll(false);
                    } else {
                        recharge_record_first_RefreshLayout.setEnableRefresh(true);
                        recharge_record_first_RefreshLayout.setEnableOverScroll(true);
                        // A page of fewer than 30 items is treated as the last one, so load-more
                        // is turned off. For example, 12 records fill the list and disable
                        // load-more.
                        if (data1.size() < 30)
                            recharge_record_first_RefreshLayout.setEnableLoadmore(false);
                        else recharge_record_first_RefreshLayout.setEnableLoadmore(true);
                        records.clear();
                        records.addAll(data1);
                        adapter.replaceData(records);
                    }
                } else if (requestMode.equals("loadMore")) {
                    // An empty next page only shows the toast and disables load-more. pageNo and
                    // records stay as they were.
                    if (data1 == null || data1.isEmpty()) {
                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                        recharge_record_first_RefreshLayout.setEnableLoadmore(false);
                    } else {
                        // A short page is still appended, but the toast shows and load-more is
                        // turned off, so the page after it is never requested.
                        if (data1.size() < 30) {
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            recharge_record_first_RefreshLayout.setEnableLoadmore(false);
                        } else recharge_record_first_RefreshLayout.setEnableLoadmore(true);
                        // This is the only place pageNo advances, matching the pageNo + 1 that the
                        // request sent.
                        pageNo++;
                        records.addAll(data1);
                        adapter.resetData(records);
                    }
                }
            }
        });
    }
}
