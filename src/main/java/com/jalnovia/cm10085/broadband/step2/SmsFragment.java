/*
 * Page 2 of the number check. It holds the number and code fields that NumberVerifyActivity reads,
 * and it asks the server to text a code to the typed number. The send button is off while the
 * request runs and turns back on when the request ends.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import util.Http;

public class SmsFragment extends Fragment {
    @BindView(R.id.input_number)
    EditText input_number;
    @BindView(R.id.input_sms_code)
    EditText input_sms_code;
    @BindView(R.id.btn_getSmsCode)
    Button btn_getSmsCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_broadband_sms, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /** Texts a code to the number. */
    @OnClick(R.id.btn_getSmsCode)
    void sendSmsCode() {
        MultipartRequest request = new MultipartRequest();
        // Spaces are stripped the same way NumberVerifyActivity.next strips them, so both see the
        // same number.
        request.put("BILL_ID", input_number.getText().toString().replaceAll(" ", ""));
        request.put("PROV_CODE", App.getProvince());
        // Disabled before the post so that repeated taps cannot send a second request while one is
        // running; onFinish enables it again.
        btn_getSmsCode.setEnabled(false);
        Http.getHttpClient().post(getActivity(), Http.buildUrl("/front/rn/ol!sendCustSmsCode"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // The outcome shows only as a toast; nothing else here changes with it.
                App.showToast("0000".equals(json.getString("returnCode")) ? "验证码已发送" : json.getString("returnMessage"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                btn_getSmsCode.setEnabled(true);
            }
        });
    }
}
