/*
 * Verifies the customer's number by a texted code, the first step of 实名补登记. phone() checks the
 * typed number for both actions and returns null after a toast. Each caller then stops.
 * sendSmsCode asks the server to text a code. submit checks that code and, on a "0000" reply,
 * opens Step2Activity with the province and current user alongside the number and transaction id.
 * This activity is not finished, so back from step 2 returns here.
 */
package com.jalnovia.cm10085.old;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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
import com.jalnovia.cm10085.base.BaseActivity2;

import cz.msebera.android.httpclient.Header;

import util.Http;

/**
 * 实名补登记, step 1: the customer's number is proved by the code texted to it; the check opens
 * step 2 with the number (billId) and the check's TRANSACTIONID.
 */
public class Step1Activity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.titlebar_sms)
    EditText mInputPhone;

    @BindView(R.id.input_sms_code)
    EditText mInputSmsCode;

    @BindView(R.id.getsmscode)
    Button getSmsBtn;

    @BindView(R.id.submit)
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_old_step1);
        ButterKnife.bind(this);
        mTitle.setText("实名补登记");
    }

    /**
     * Only spaces are removed before matching 1 followed by ten digits: "138 0013 8000" becomes
     * "13800138000" and passes, while "2380013800" or a number with dashes fails.
     */
    private String phone() {
        String phone = mInputPhone.getText().toString().replaceAll(" ", "");
        if (!phone.matches("1\\d{10}")) {
            App.showToast("请输入正确的手机号码");
            return null;
        }
        return phone;
    }

    @OnClick(R.id.getsmscode)
    void sendSmsCode() {
        String phone = phone();
        if (phone == null) return;
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", phone);
        request.put("PROV_CODE", App.getProvince());
        // Disabled before the post and enabled again in onFinish, which runs after success or
        // failure, so only one code request is in flight at a time.
        getSmsBtn.setEnabled(false);
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!sendCustSmsCode"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // "0000" shows that the code was sent; any other code shows the server's own
                // message.
                App.showToast("0000".equals(json.getString("returnCode")) ? "验证码已发送" : json.getString("returnMessage"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                getSmsBtn.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.submit)
    void submit() {
        // Final so the callback passes on the number that was validated when the button was
        // tapped.
        final String phone = phone();
        if (phone == null) return;
        // Only emptiness is checked here; whether the code is right is left to the server.
        if (mInputSmsCode.getText().length() == 0) {
            App.showToast("请输入短信验证码");
            return;
        }
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", phone);
        request.put("SMS_CODE", mInputSmsCode.getText().toString());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!checkCustSmsCode"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                showLoading("正在验证...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                Intent intent = new Intent(Step1Activity.this, Step2Activity.class);
                intent.putExtra("billId", phone);
                // On "0000" the reply is expected to carry a "bean" object whose TRANSACTIONID
                // links step 2 to this check.
                intent.putExtra("TRANSACTIONID", json.getJSONObject("bean").getString("TRANSACTIONID"));
                intent.putExtra("provinceCode", App.getProvince());
                intent.putExtra("account", App.getCurrentUsername());
                startActivity(intent);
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

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
