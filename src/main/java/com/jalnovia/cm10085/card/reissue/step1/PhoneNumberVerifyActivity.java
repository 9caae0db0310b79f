/*
 * Hosts the two verification pages in a ViewPager under the tab strip. Next reads the fields on
 * the visible page and checks them, then posts them as a multipart request to that page's
 * endpoint. On a "0000" reply it passes the number, transaction id, province and account on to
 * CardReadActivity. The current page picks both the fields read and the endpoint, and a loading
 * indicator covers the request from onStart to onFinish.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.card.reissue.CustomViewPageStrip;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.card.reissue.step2.CardReadActivity;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;

public class PhoneNumberVerifyActivity extends BaseActivity2 {
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;

    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;

    @BindView(R.id.stepIndicator)
    FrameLayout mStepIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.cvps)
    CustomViewPageStrip mTabStrip;

    /**
     * Created up front, but instantiateItem swaps in the fragments the FragmentManager actually
     * attaches, such as ones restored after recreation, so next() reads the fields that are on
     * screen.
     */
    private PasswordCheckFragment passwordPage = new PasswordCheckFragment();
    private CallLogCheckFragment callLogPage = new CallLogCheckFragment();

    /** 异地补卡, step 1: the number is proved by its service password or by three numbers it called. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_phone_number_verify);
        ButterKnife.bind(this);
        mTitle.setText("异地补卡");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? passwordPage : callLogPage;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    passwordPage = (PasswordCheckFragment) fragment;
                } else {
                    callLogPage = (CallLogCheckFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "服务密码验证" : "通话记录验证";
            }
        });
        // The adapter must be set first, because setViewPager reads its page count and titles.
        mTabStrip.setViewPager(mViewPager);
    }

    private static String text(EditText field) {
        // Only plain spaces are removed, so "138 1234 5678" becomes 13812345678 and passes the
        // check below.
        return field.getText().toString().replaceAll(" ", "");
    }

    @OnClick(R.id.next)
    void next() {
        final String number = text(mViewPager.getCurrentItem() == 0 ? passwordPage.mNumber : callLogPage.mPhoneNumber);
        // Accepts exactly eleven digits starting with 1; anything else stops here with a toast.
        if (!number.matches("1\\d{10}")) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        MultipartRequest request = new MultipartRequest();
        String path;
        if (mViewPager.getCurrentItem() == 0) {
            // The password is checked only for being empty and is sent as typed, spaces included.
            if (passwordPage.mPassword.length() == 0) {
                App.showToast("请输入服务密码");
                return;
            }
            path = "/front/wx/wxprnca!passCheck";
            request.put("PROVCODE", App.getProvince());
            request.put("BILLID", number);
            request.put("SERVICEPWD", passwordPage.mPassword.getText().toString());
            request.put("INDICTSEQ", "");
        } else {
            EditText[] records = {callLogPage.mRecord1, callLogPage.mRecord2, callLogPage.mRecord3};
            path = "/front/wx/wxprnca!verifyCallLog";
            request.put("PROV_CODE", App.getProvince());
            request.put("TELEPHONE", number);
            for (int i = 0; i < records.length; i++) {
                // Emptiness is checked on the raw text; spaces are stripped only from the value
                // sent.
                if (records[i].length() == 0) {
                    App.showToast("请输入通话号码" + (i + 1));
                    return;
                }
                request.put("PHONE" + (i + 1), text(records[i]));
            }
            request.put("INDICTSEQ", "");
        }
        Http.getHttpClient().post(this, Http.buildUrl(path), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                showLoading("正在验证...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // Any code other than "0000" shows the server's returnMessage and leaves the
                // intent untouched.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // The extras go onto this activity's own intent, and putExtras copies all of them,
                // including any this activity was started with, to the CardReadActivity intent.
                getIntent().putExtra("billId", number);
                getIntent().putExtra("TRANSACTIONID", json.getJSONObject("bean").getString("TRANSACTIONID"));
                getIntent().putExtra("provinceCode", App.getProvince());
                getIntent().putExtra("account", App.getCurrentUsername());
                // The next screen starts only when the callback passed to requestRecogModeConfig
                // runs.
                App.requestRecogModeConfig(PhoneNumberVerifyActivity.this, () -> startActivity(
                        new Intent(PhoneNumberVerifyActivity.this, CardReadActivity.class).putExtras(getIntent())));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, closing the loading shown in onStart.
                hideLoading();
            }
        });
    }

    /**
     * A tap on the back view goes through the same path as the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
