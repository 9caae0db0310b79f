/*
 * Lists preoccupied numbers filtered by a condition. onCreate wires rows to mList through
 * KaiHu.showRows with a click handler that does nothing, then runs a first query at once. Each
 * query trims the condition, rebuilds rows from the response's beans and notifies the adapter;
 * null is passed as the error handler.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.melvera.framework.network.StringMap;

import java.util.ArrayList;
import java.util.List;

import util.PhoneNumberFormatter;

/**
 * Lists the numbers this operator has preoccupied, narrowed by the digits typed. All four ids come from com.agile.sign.R. mQuery is typed as a plain View.
 */
public class QueryPreemptionActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.condition)
    EditText mCondition;
    @BindView(R.id.query)
    View mQuery;

    private final List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_query_preemption);
        ButterKnife.bind(this);
        mTitle.setText("预占号码查询");
        KaiHu.showRows(mList, rows, position -> {
        });
        query();
    }

    @OnClick(R.id.query)
    void query() {
        StringMap params = KaiHu.params();
        params.put("CONDITION", mCondition.getText().toString().trim());
        KaiHu.call(this, KaiHu.api().queryPreemption(params), json -> {
            // rows is cleared only on success, so a failed query leaves the old list shown.
            rows.clear();
            for (JSONObject number : json.getJSONArray("beans").toJavaList(JSONObject.class)) {
                // Each row reads as the formatted number, four spaces, then 预占于 and PREEMPT_TIME.
                rows.add(PhoneNumberFormatter.formatPhone(number.getString("NUMBER")) + "    预占于" + number.getString("PREEMPT_TIME"));
            }
            mList.getAdapter().notifyDataSetChanged();
        }, null);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
