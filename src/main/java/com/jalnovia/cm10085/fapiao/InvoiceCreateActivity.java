/*
 * Second invoice screen. It asks the server to text a code to the paying phone, then posts the
 * step-one extras plus that code to create the invoice. On a "0000" reply it opens the print
 * screen with the invoice number, title and amount. The step-one extras are read from the intent
 * on every request rather than copied into fields. The show method switches between the form, the
 * progress view and the error view, and the done button is disabled only while the create request
 * is in flight.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.dialog.MessageDialog;

import cz.msebera.android.httpclient.Header;

import util.Http;
import util.PhoneNumberFormatter;

/**
 * 电子发票, step 2: the code texted to the paying number confirms the invoice, which the server
 * then issues; the invoice goes on to printing.
 * InvoiceCreateActivityBinding.unbind nulls every field bound here, so a
 * new binding must be cleared there too.
 */
public class InvoiceCreateActivity extends InvoiceBaseActivity {
    @BindView(R.id.top) View topModule;
    @BindView(R.id.progress) View progressModule;
    @BindView(R.id.error) View errorModule;
    @BindView(R.id.tip) View tipModule;

    @BindView(R.id.btn_done) Button btn_done;
    @BindView(R.id.btn_sms) Button btn_sms;
    @BindView(R.id.input_sms) EditText input_sms;

    @BindView(R.id.text) TextView progressText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_invoice_create);
        // Views exist only after bind. tipModule and errorModule are cast to TextView, so the
        // layout must give those ids TextViews. payTel is the space-free number that step one put
        // in the intent.
        ButterKnife.bind(this);
        ((TextView) tipModule).setText("验证码将发送至" + PhoneNumberFormatter.formatPhone(getIntent().getStringExtra("payTel")));
    }

    @OnClick(R.id.btn_sms)
    void sendSmsCode() {
        // The code goes to BILL_ID, which is the same payTel the tip shows. The button stays
        // disabled from here until onFinish, which runs after success and failure alike, so a
        // second tap cannot start a parallel request.
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("payTel"));
        request.put("PROV_CODE", App.getProvince());
        btn_sms.setEnabled(false);
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!sendCustSmsCode"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // A returnCode of "0000" means the code was sent; any other code toasts the
                // server's returnMessage instead.
                App.showToast("0000".equals(json.getString("returnCode")) ? "验证码已发送" : json.getString("returnMessage"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                btn_sms.setEnabled(true);
            }
        });
    }

    /** Shows the code form, the progress or the failure. */
    private void show(View module) {
        // topModule stays visible in the error state too, so the code field remains in view and
        // done can be tapped again to retry. Only the progress state hides the form and disables
        // done. For example, show(errorModule) leaves top and error visible, progress gone and
        // done enabled.
        topModule.setVisibility(module == topModule || module == errorModule ? View.VISIBLE : View.GONE);
        progressModule.setVisibility(module == progressModule ? View.VISIBLE : View.GONE);
        errorModule.setVisibility(module == errorModule ? View.VISIBLE : View.GONE);
        btn_done.setEnabled(module != progressModule);
    }

    @OnClick(R.id.btn_done)
    void create() {
        // An empty code is stopped here without a request; the code is not otherwise checked.
        if (input_sms.length() == 0) {
            App.showToast("请输入短信验证码");
            return;
        }
        MultipartRequest request = new MultipartRequest();
        // Copies the seven step-one extras under their own keys; a missing extra is put as null.
        for (String key : new String[] {"transactionID", "payTel", "titleType", "payName", "email", "money", "remark"}) {
            request.put(key, getIntent().getStringExtra(key));
        }
        request.put("SMS_CODE", input_sms.getText().toString());
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/oa/oarnca!createInvoice"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                // Progress replaces the form before any reply arrives, which also disables done
                // against a double submission.
                show(progressModule);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // A non-"0000" code shows the server's message in the error view and leaves the
                // form usable for another attempt.
                if (!"0000".equals(json.getString("returnCode"))) {
                    ((TextView) errorModule).setText(json.getString("returnMessage"));
                    show(errorModule);
                    return;
                }
                Intent intent = new Intent(InvoiceCreateActivity.this, InvoicePrintActivity.class);
                // bean.invoiceNo is required on success. payName and money come from this screen's
                // own intent because the print and success screens display them.
                intent.putExtra("invoiceNo", json.getJSONObject("bean").getString("invoiceNo"));
                intent.putExtra("payName", getIntent().getStringExtra("payName"));
                intent.putExtra("money", getIntent().getStringExtra("money"));
                startActivity(intent);
                // Finishing removes this screen, so back from printing does not return to a code
                // that has already been used.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // After the handler's own failure step, transport errors reuse the error view with
                // Http.errorMessage text, the same retry path as a refused code.
                super.onFailure(statusCode, headers, responseBody, error);
                ((TextView) errorModule).setText(Http.errorMessage(statusCode, error));
                show(errorModule);
            }
        });
    }

    @OnClick(R.id.help)
    void help() {
        // A one-button dialog; the null listener means the button only closes it.
        new MessageDialog.Builder(this).setTitle("开票帮助")
                .setMessage("点击获取验证码，验证码将发送至缴费手机号；输入验证码后点击开具发票，开具成功后可打印发票。")
                .setPositiveButton("确定", null).create().display();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
