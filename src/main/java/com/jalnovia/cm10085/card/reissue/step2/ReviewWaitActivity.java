/*
 * Submits the reissue of a number for review, then polls its status until the review is decided.
 * onCreate posts submitReissue. Every successful response's "bean" goes to show, which stores
 * ORDER_ID, fills the screen and, while STATUS is "0", schedules query three seconds later; query
 * posts queryReissue through the same post. Errors reschedule only once orderId is set, so a
 * failed submission is not retried. Pending queries sit in handler, which onDestroy clears.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.TrickActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardBtActivity;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardOtgActivity;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;
import util.PhoneNumberFormatter;

public class ReviewWaitActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.stepIndicator) View mStepIndicator;
    @BindView(R.id.telephone) TextView mTelephone;
    @BindView(R.id.number) TextView mNumber;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.tip_waiting) TextView mTipWaiting;
    @BindView(R.id.progress) TextView mProgress;
    @BindView(R.id.success) TextView mSuccess;
    @BindView(R.id.failure) TextView mFailure;
    @BindView(R.id.next) Button mNext;
    @BindView(R.id.tip_waiting2) TextView mTipWaiting2;

    /**
     * Created on the main thread, so the delayed queries run there and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * Null until the first successful response reaches show. post checks it to decide whether an
     * error should keep the polling going.
     */
    private String orderId;

    /**
     * Sends the reissue of the number (extras billId, TRANSACTIONID, card) for review, then asks
     * every few seconds how the review stands; once passed, next goes on to writing the new SIM
     * card (OTG writer when the settings read by OTG, else Bluetooth).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_review_wait);
        ButterKnife.bind(this);
        mTitle.setText("等待审核");
        // Stays disabled until a response reports STATUS "1".
        mNext.setEnabled(false);
        mNext.setOnClickListener(v -> {
            // Only way 2 (OTG) picks the OTG writer; every other value, including 0 (NFC), picks
            // the Bluetooth writer. ORDER_ID is added because WriteCardActivity sends it to the
            // server.
            startActivity(new Intent(this, App.getNfcWay() == 2 ? WriteCardOtgActivity.class : WriteCardBtActivity.class)
                    .putExtras(getIntent()).putExtra("ORDER_ID", orderId));
            finish();
        });
        // The card extra is required, since its number and name go into the request.
        IdCard card = (IdCard) getIntent().getSerializableExtra("card");
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("TRANSACTIONID", getIntent().getStringExtra("TRANSACTIONID"));
        request.put("CERT_NO", card.getCardNo());
        request.put("CUST_NAME", card.getName());
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        // The submission's reply is handled like a query reply: show reads ORDER_ID and STATUS
        // from its bean.
        post("/front/rn/ol!submitReissue", request);
    }

    /**
     * Shared by the submission and every poll; the outcome decides whether a poll is scheduled
     * again.
     */
    private void post(String uri, MultipartRequest request) {
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // Any returnCode other than "0000" is shown as a toast. Polling goes on in 3000 ms
                // only if an order is already known.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    if (orderId != null) handler.postDelayed(ReviewWaitActivity.this::query, 3000);
                    return;
                }
                show(json.getJSONObject("bean"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
                // After a network or HTTP failure, polling likewise resumes only when an order id
                // exists.
                if (orderId != null) handler.postDelayed(ReviewWaitActivity.this::query, 3000);
            }
        });
    }

    /**
     * The STATUS value sets the screen. "0" means waiting: both tips are shown, the progress text
     * reads in review, and another query follows in 3000 ms. "1" means passed: the success text is
     * shown, next is enabled, and polling stops. "2" means failed: the failure text is shown. For
     * any status other than "0", the progress shows FAILED_DESC. An unknown status shows neither
     * result and ends polling.
     */
    private void show(JSONObject record) {
        orderId = record.getString("ORDER_ID");
        // BILL_ID is shown formatted by PhoneNumberFormatter.
        mTelephone.setText(PhoneNumberFormatter.formatPhone(record.getString("BILL_ID")));
        mNumber.setText(orderId);
        mTime.setText(record.getString("CREATE_TIME"));
        String status = record.getString("STATUS");
        boolean waiting = "0".equals(status);
        mTipWaiting.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mTipWaiting2.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mProgress.setText(waiting ? "审核中..." : record.getString("FAILED_DESC"));
        mSuccess.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        mFailure.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        mNext.setEnabled("1".equals(status));
        if (waiting) handler.postDelayed(this::query, 3000);
    }

    private void query() {
        // A delayed query can fire after back was pressed but before onDestroy; such a query is
        // skipped.
        if (isFinishing()) return;
        MultipartRequest request = new MultipartRequest();
        // query runs only after show has stored orderId, so the id sent here is set.
        request.put("ORDER_ID", orderId);
        request.put("MS_OPCODE", App.getCurrentUsername());
        post("/front/rn/ol!queryReissue", request);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending query, so none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.trick)
    void showHelp() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
