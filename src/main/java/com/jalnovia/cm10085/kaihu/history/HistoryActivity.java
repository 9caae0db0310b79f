package com.jalnovia.cm10085.kaihu.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.melvera.framework.network.StringMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * The accounts this operator opened in a period (this month unless one is picked), narrowed to a
 * number when one is typed; shown in a HistoryView, a tap on one opens its detail.
 */
public class HistoryActivity extends BaseActivity2 {
    private final HistoryView view = new HistoryView();
    private final List<JSONObject> accounts = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private String start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_history);
        ButterKnife.bind(this);
        ButterKnife.bind(view, this);
        view.mTitle.setText("开户记录");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar today = Calendar.getInstance();
        end = day.format(today.getTime());
        today.set(Calendar.DAY_OF_MONTH, 1);
        start = day.format(today.getTime());
        KaiHu.showRows(view.mList, rows, position -> startActivity(new Intent(this, HistoryDetailActivity.class)
                .putExtra("account", accounts.get(position).toJSONString())));
        view.mRefreshLayout.setRefreshEnabled(true);
        view.mRefreshLayout.setOnRefreshListener(this::query);
        query();
    }

    @OnClick(R.id.period)
    void pickPeriod() {
        startActivityForResult(new Intent(this, PickDateActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            start = data.getStringExtra("start");
            end = data.getStringExtra("end");
            query();
        }
    }

    private void query() {
        view.mPeriod.setText(start + " 至 " + end);
        StringMap params = KaiHu.params();
        params.put("START_DATE", start);
        params.put("END_DATE", end);
        params.put("TEL_NUM", view.mNumber.getText().toString().trim());
        KaiHu.call(this, KaiHu.api().queryHistory(params), json -> {
            view.mRefreshLayout.setRefreshing(false);
            accounts.clear();
            rows.clear();
            accounts.addAll(json.getJSONArray("beans").toJavaList(JSONObject.class));
            for (JSONObject account : accounts) {
                rows.add(PhoneNumberFormatter.formatPhone(account.getString("TEL_NUM")) + "    "
                        + account.getString("CUST_NAME") + "    " + account.getString("CREATE_TIME"));
            }
            view.mList.getAdapter().notifyDataSetChanged();
            view.mOverall.setText("共" + accounts.size() + "笔开户");
            view.mDetailHeader.setVisibility(accounts.isEmpty() ? View.GONE : View.VISIBLE);
            view.mStatus.setText("号码    客户    开户时间");
        }, e -> {
            view.mRefreshLayout.setRefreshing(false);
            view.mOverall.setText(com.melvera.framework.network.ResponseHelper.getErrorMessage(e));
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
