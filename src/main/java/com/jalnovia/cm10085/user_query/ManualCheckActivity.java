/*
 * Shows one manual-check record and lets the operator refresh it or return home. onCreate parses
 * the "record" extra and passes it to show, which fills the views and switches them by STATUS.
 * refresh asks the server for the record of the order number on screen and feeds the returned bean
 * back into show.
 */
package com.jalnovia.cm10085.user_query;

import android.widget.Button;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;

import cz.msebera.android.httpclient.Header;

import util.Http;
import util.PhoneNumberFormatter;

public class ManualCheckActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.telephone)
    TextView mTelephone;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.tip_waiting)
    TextView mTipWaiting;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.failure)
    TextView mFailure;
    @BindView(R.id.failed_desc)
    TextView mFailedDesc;
    @BindView(R.id.tip_waiting2)
    TextView mTipWaiting2;
    @BindView(R.id.home)
    Button mHome;

    /**
     * Shows a manual check's record (extra "record": ORDER_ID, BILL_ID, CREATE_TIME, STATUS 0
     * waiting, 1 passed, 2 failed with FAILED_DESC).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_manual_check);
        ButterKnife.bind(this);
        mTitle.setText("人工审核");
        // The record extra must be present and hold a JSON object, since show reads fields from it
        // straight away.
        show(JSON.parseObject(getIntent().getStringExtra("record")));
    }

    private void show(JSONObject record) {
        // Writing the record back to the intent keeps the extra in step with what is shown after a
        // refresh.
        getIntent().putExtra("record", record.toJSONString());
        mTelephone.setText(PhoneNumberFormatter.formatPhone(record.getString("BILL_ID")));
        mNumber.setText(record.getString("ORDER_ID"));
        mTime.setText(record.getString("CREATE_TIME"));
        String status = record.getString("STATUS");
        // Status "0" shows the three waiting views, "1" shows only success, and "2" shows the
        // failure and its description. Any other value, including null, hides all of them.
        for (View waiting : new View[] {mTipWaiting, mProgress, mTipWaiting2}) {
            waiting.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        }
        mSuccess.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        mFailure.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        mFailedDesc.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        // The description text is set for every status but is visible only for "2".
        mFailedDesc.setText(record.getString("FAILED_DESC"));
    }

    /** Asks the server how the check stands. */
    @OnClick(R.id.manual_check_refresh)
    void refresh() {
        MultipartRequest request = new MultipartRequest();
        // The order number is read back from the view that show filled, so refresh relies on a
        // record having been shown.
        request.put("ORDER_ID", mNumber.getText().toString());
        request.put("MS_OPCODE", App.getCurrentUsername());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryManualCheck"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0000".equals(json.getString("returnCode"))) {
                    // The returned bean replaces the current record on screen.
                    show(json.getJSONObject("bean"));
                } else {
                    // On a refusal the old record stays on screen.
                    App.showToast(json.getString("returnMessage"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.home)
    void home() {
        // CLEAR_TOP with SINGLE_TOP returns to a HomeActivity already in the task and removes the
        // screens above it, instead of stacking a new one.
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
