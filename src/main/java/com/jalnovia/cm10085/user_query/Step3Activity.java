/*
 * Submits the certificate photos for a manual check. submit, overriding the PaperSubmitActivity
 * method, builds a request with the number, username, province and Base64 photos read from the
 * paths in the extras. It posts the request and, on "0000", replaces itself with
 * ManualCheckActivity showing the returned record.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.util.Base64;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.PaperSubmitActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import util.FileBytes;
import util.Http;

public class Step3Activity extends PaperSubmitActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Views of one photo slot; Step3ItemUnbinder clears them.
     */
    class Item {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.operate)
        View operate;
    }

    /**
     * The photos ("paperPath", and "paperPath2" if shot) go to the server for a manual check of the
     * number's certificate; its record opens in ManualCheckActivity.
     */
    @Override
    protected void submit() {
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        // Any failure reading a photo shows a toast and returns before anything is sent.
        try {
            request.put("PAPER1", photo("paperPath"));
            // PAPER2 is sent only when a second path was passed in; PAPER1 is always read.
            if (getIntent().hasExtra("paperPath2")) request.put("PAPER2", photo("paperPath2"));
        } catch (Exception e) {
            App.showToast("照片读取失败");
            return;
        }
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!submitManualCheck"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                showLoading("正在提交...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // A refusal keeps this screen open so the operator can submit again.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // The bean is passed as a JSON string, the form that ManualCheckActivity parses
                // from "record".
                startActivity(new Intent(Step3Activity.this, ManualCheckActivity.class)
                        .putExtra("record", json.getString("bean")));
                // finish removes this screen, so going back from the record skips the submit form.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                // This runs after both success and failure, so the loading shown in onStart is
                // always hidden.
                hideLoading();
            }
        });
    }

    private String photo(String extra) throws Exception {
        // A missing extra gives a null path, and new File then throws NullPointerException, which
        // submit catches. NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(FileBytes.readFileSkippingPrefix(new File(getIntent().getStringExtra(extra))), Base64.NO_WRAP);
    }
}
