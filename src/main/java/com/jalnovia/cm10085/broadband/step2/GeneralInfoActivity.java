/*
 * Shows the customer behind the verified number and leads either to a package change or to product
 * selection. load posts billId and TRANSACTIONID from the extras and fills the labels from the
 * reply's bean. It runs in onCreate and again when ChangePackageActivity returns RESULT_OK, so a
 * new package shows at once. Each onward screen gets this activity's extras copied whole, which
 * carries the number and check id along.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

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
import com.jalnovia.cm10085.broadband.step3.SelectProductActivity;

import cz.msebera.android.httpclient.Header;

import util.Http;
import util.PhoneNumberFormatter;

public class GeneralInfoActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.brand_name)
    TextView mBrandName;
    @BindView(R.id.package_name)
    TextView mPackageName;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.if_4G)
    TextView mIf4G;
    @BindView(R.id.region_name)
    TextView mRegionName;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.change_package)
    Button mChangePackageButton;

    /**
     * Ties onActivityResult to the package change screen.
     */
    private static final int REQUEST_CHANGE_PACKAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_general_info);
        ButterKnife.bind(this);
        mTitle.setText("用户信息");
        load();
    }

    /** The number's customer, as the check that proved it (extra TRANSACTIONID) lets the server tell. */
    private void load() {
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("TRANSACTIONID", getIntent().getStringExtra("TRANSACTIONID"));
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryCustInfo"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // A reply other than 0000 leaves the labels as they were and shows the server's
                // message.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                JSONObject customer = json.getJSONObject("bean");
                // The number is shown after formatting by PhoneNumberFormatter rather than as the
                // server returned it.
                mNumber.setText(PhoneNumberFormatter.formatPhone(customer.getString("BILL_ID")));
                mUserName.setText(customer.getString("CUST_NAME"));
                mBrandName.setText(customer.getString("BRAND_NAME"));
                mPackageName.setText(customer.getString("PRODUCT_NAME"));
                mState.setText(customer.getString("STATE"));
                mIf4G.setText(customer.getString("IS_4G"));
                mRegionName.setText(customer.getString("REGION_NAME"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.change_package)
    void changePackage() {
        // Started for a result so that a changed package can be reloaded. The extras are copied so
        // ChangePackageActivity can build its requests.
        startActivityForResult(new Intent(this, ChangePackageActivity.class).putExtras(getIntent()), REQUEST_CHANGE_PACKAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed change reloads. Leaving that screen with back gives no RESULT_OK, so
        // the labels stay as they are.
        if (requestCode == REQUEST_CHANGE_PACKAGE && resultCode == RESULT_OK) load();
    }

    @OnClick(R.id.next)
    void next() {
        // Copies all extras, so the next step receives billId, TRANSACTIONID and anything added
        // earlier.
        startActivity(new Intent(this, SelectProductActivity.class).putExtras(getIntent()));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
