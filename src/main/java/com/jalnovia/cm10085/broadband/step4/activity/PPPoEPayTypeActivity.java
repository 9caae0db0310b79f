/*
 * Lists the pay types the server returns for the operator's province and lets one be chosen. The
 * reply's beans replace payTypes and the adapter redraws. A row tap stores its position in picked
 * and redraws all rows, so only that row's radio is checked. done() returns the chosen entry as a
 * JSON string in the "payType" result extra, which SubmitActivity parses.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;

/**
 * pppoe服务受理缴费方式选择界面
 */
public class PPPoEPayTypeActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.done_button)
    Button mDoneButton;

    /**
     * Starts empty so the adapter shows no rows before the reply arrives.
     */
    private JSONArray payTypes = new JSONArray();
    /**
     * -1 means nothing is chosen; otherwise it indexes payTypes.
     */
    private int picked = -1;

    /** The ways the order may be paid; the one picked goes back as the extra "payType" (JSON). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_pppoe_pay_type);
        ButterKnife.bind(this);
        mTitle.setText("缴费方式");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new PayTypeRecycleAdapter());
        MultipartRequest request = new MultipartRequest();
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryPayTypes"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONArray beans = JSON.parseObject(response).getJSONArray("beans");
                // A reply without beans becomes an empty list instead of null, which keeps
                // getItemCount and onBindViewHolder working.
                payTypes = beans == null ? new JSONArray() : beans;
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.done_button)
    void done() {
        if (picked < 0) {
            App.showToast("请选择缴费方式");
            return;
        }
        // Example: tapping the third row sets picked to 2, so the result carries the object at
        // index 2 of payTypes, serialized back to JSON.
        setResult(RESULT_OK, new Intent().putExtra("payType", payTypes.getJSONObject(picked).toJSONString()));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class PayTypeRecycleAdapter extends RecyclerView.Adapter<PayTypeRecycleAdapter.PayTypeViewHolder>  {
        @Override
        public PayTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final PayTypeViewHolder holder = new PayTypeViewHolder(getLayoutInflater().inflate(R.layout.cm_item_pppoe_pay_type, viewGroup, false));
            // Fields are bound once per holder here; onBindViewHolder only refills them when rows
            // are recycled.
            ButterKnife.bind(holder, holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                // getAdapterPosition gives the row's current position; if it is -1 (no position),
                // done() treats it like no choice.
                picked = holder.getAdapterPosition();
                // A full refresh is what unchecks the row chosen before, since each row's radio
                // state comes only from onBindViewHolder.
                notifyDataSetChanged();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PayTypeViewHolder viewHolder, int i) {
            viewHolder.payType.setText(payTypes.getJSONObject(i).getString("PAY_NAME"));
            // The checked state is recomputed on every bind, so recycled rows never keep a stale
            // tick.
            viewHolder.radioButton.setChecked(i == picked);
        }

        @Override
        public int getItemCount() {
            return payTypes.size();
        }

        public class PayTypeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radio)
            RadioButton radioButton;
            @BindView(R.id.pay_type)
            TextView payType;

            public PayTypeViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
