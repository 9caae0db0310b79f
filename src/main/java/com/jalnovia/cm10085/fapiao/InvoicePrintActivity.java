/*
 * Print step. It posts the invoice number from the intent together with the operator name, showing
 * a loading indicator from start to finish. A "0000" reply hands every extra of this intent to
 * InvoiceSuccessActivity and finishes this screen. Any other reply, or a transport failure, leaves
 * the screen open for another try.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;

/**
 * Print screen; InvoicePrintActivityBinding.unbind nulls all three fields. The issued invoice
 * (extra "invoiceNo") is sent to the store's printer through the server; close leaves it unprinted
 * and goes home.
 */
public class InvoicePrintActivity extends InvoiceBaseActivity {
    @BindView(com.agile.sign.R.id.title) TextView title;

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.btn_print) Button btn_print;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_invoice_print);
        ButterKnife.bind(this);
        title.setText("发票打印");
    }

    @OnClick(R.id.btn_print)
    void print() {
        MultipartRequest request = new MultipartRequest();
        request.put("invoiceNo", getIntent().getStringExtra("invoiceNo"));
        request.put("MS_OPCODE", App.getCurrentUsername());
        Http.getHttpClient().post(this, Http.buildUrl("/front/oa/oarnca!printInvoice"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                // The loading indicator shown here is hidden in onFinish, which runs after both
                // success and failure.
                showLoading("正在打印...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // A refused print only toasts the message; the print button remains available for
                // a retry.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // putExtras copies invoiceNo, payName and money, which the success screen reads to
                // build its message.
                startActivity(new Intent(InvoicePrintActivity.this, InvoiceSuccessActivity.class).putExtras(getIntent()));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @OnClick(R.id.close)
    void close() {
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing HomeActivity and reuses
        // it instead of stacking a new one; this screen finishes as well.
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
