/*
 * Shows the electronic order of a broadband order and collects the customer's consent. onCreate
 * posts the preview request, draws the two returned pages and adds one agreement row per entry of
 * "beans", keeping each row's holder. sign() opens SignActivity, and onActivityResult keeps the
 * returned file path. submit() then requires every agreement box to be ticked and a signature to
 * exist, sends the signature file Base64-encoded and, on success, opens
 * KuandaiSubmitSuccessActivity. Both requests go through post(), which calls back only on
 * returnCode "0000".
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.nopaper.SignActivity;
import com.melrirex.result.core.Consumer;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.FileBytes;
import util.Http;

public class PPPoEElectronicOrderActivity extends BaseActivity2 {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.image1)
    SubsamplingScaleImageView mImage1;
    @BindView(R.id.image2)
    SubsamplingScaleImageView mImage2;
    @BindView(R.id.agreements)
    LinearLayout mAgreements;
    @BindView(R.id.sign)
    Button mSign;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.scroller)
    ScrollView mScroller;

    /**
     * Request code for SignActivity; onActivityResult matches it before reading the path.
     */
    private static final int REQUEST_SIGN = 1;
    /**
     * One holder per agreement row, filled in onCreate's callback. submit() walks the list to find
     * an unticked box, so an empty list lets that check pass.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    /**
     * Null until SignActivity returns RESULT_OK; a later signature replaces the path.
     */
    private String signPath;

    /**
     * The electronic order of the broadband (extra ORDER_ID): its pages and agreements from the
     * server; once every agreement is ticked and the customer has signed, the signature is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_pppoe_electronic_order);
        ButterKnife.bind(this);
        mTitle.setText("电子工单");
        post("/front/rn/ol!createBroadbandPreView", request(), json -> {
            showPage(mImage1, json.getJSONObject("bean").getString("PAGE1"));
            showPage(mImage2, json.getJSONObject("bean").getString("PAGE2"));
            JSONArray agreements = json.getJSONArray("beans");
            for (int i = 0; i < agreements.size(); i++) {
                View row = getLayoutInflater().inflate(R.layout.cm_item_agreement, mAgreements, false);
                ViewHolder holder = new ViewHolder();
                ButterKnife.bind(holder, row);
                final JSONObject agreement = agreements.getJSONObject(i);
                holder.mTitle.setText(agreement.getString("title"));
                // agreement is final per iteration, so each row's arrow opens its own url and
                // title, not the last row's.
                holder.mArrow.setOnClickListener(v -> startActivity(new Intent(this, HtmlActivity.class)
                        .putExtra("url", agreement.getString("url")).putExtra("title", agreement.getString("title"))));
                holders.add(holder);
                mAgreements.addView(row);
            }
        });
    }

    private static void showPage(SubsamplingScaleImageView view, String page) {
        // Each page is Base64 text holding encoded image bytes, which are turned into a bitmap
        // before the zoomable view gets them.
        byte[] bytes = Base64.decode(page, Base64.DEFAULT);
        view.setImage(ImageSource.bitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    /**
     * Each call returns a new request with the order id and the current operator; submit() adds
     * SIGN_PIC to its own copy.
     */
    private MultipartRequest request() {
        MultipartRequest request = new MultipartRequest();
        request.put("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
        request.put("MS_OPCODE", App.getCurrentUsername());
        return request;
    }

    private void post(String uri, MultipartRequest request, final Consumer<JSONObject> onDone) {
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // Only returnCode "0000" reaches onDone. Any other code shows returnMessage and
                // leaves the screen as it is, so nothing is drawn or submitted.
                if ("0000".equals(json.getString("returnCode"))) {
                    onDone.accept(json);
                } else {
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

    @OnClick(R.id.sign)
    void sign() {
        startActivityForResult(new Intent(this, SignActivity.class), REQUEST_SIGN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signature (resultCode not RESULT_OK) keeps the previous path and button
        // text.
        if (requestCode == REQUEST_SIGN && resultCode == RESULT_OK) {
            signPath = data.getStringExtra("path");
            mSign.setText("重新签名");
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        for (ViewHolder holder : holders) {
            // The first unticked row stops the submit, and its title names the agreement to
            // accept.
            if (!holder.mCheckbox.isChecked()) {
                App.showToast("请阅读并同意" + holder.mTitle.getText());
                return;
            }
        }
        if (signPath == null) {
            App.showToast("请客户签名");
            return;
        }
        MultipartRequest request = request();
        try {
            // NO_WRAP keeps the encoded signature on one line inside the form field. Any failure
            // to read the file aborts with a toast before a request is sent.
            request.put("SIGN_PIC", Base64.encodeToString(FileBytes.readFileBytes(new File(signPath)), Base64.NO_WRAP));
        } catch (Exception e) {
            App.showToast("签名读取失败");
            return;
        }
        post("/front/rn/ol!submitBroadbandSign", request, json -> {
            // putExtras(getIntent()) passes ORDER_ID on, which the success screen puts in its
            // message. Finishing here keeps back from returning to this order.
            startActivity(new Intent(this, KuandaiSubmitSuccessActivity.class).putExtras(getIntent()));
            finish();
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class ViewHolder{
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.arrow)
        ImageView mArrow;
    }
}
