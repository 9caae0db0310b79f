/*
 * Collects the mobile number on one of three pages and proves it before the customer screen opens.
 * The pager shows the ID card, service password and SMS pages, and the tab strip follows it. next
 * reads the number from the page shown, checks its form, stores it as billId in this activity's
 * own intent, and then branches by page. The ID card page goes to card reading. The other two
 * pages post their check and, on returnCode 0000, open GeneralInfoActivity with the server's
 * TRANSACTIONID added.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.view.ViewPager;
import android.widget.Button;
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

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.broadband.step2.readcard.BroadbandReadActivity;

import cz.msebera.android.httpclient.Header;

import util.Http;

public class NumberVerifyActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabstrip)
    PagerTabStrip mTabStrip;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.next)
    Button mNext;

    /**
     * Fallback instances handed to the adapter. After the activity is recreated, the fragment
     * manager may hold other instances, which is why next goes through shownPage.
     */
    private final IdCardFragment idCardPage = new IdCardFragment();
    private final PasswordFragment passwordPage = new PasswordFragment();
    private final SmsFragment smsPage = new SmsFragment();

    /**
     * 宽带办理, step 2: the customer's mobile number, proved by the owner's ID card, the service
     * password or a texted code; the address chosen rides along (extras address, addrCode).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_number_verify);
        ButterKnife.bind(this);
        mTitle.setText("号码验证");
        final Fragment[] pages = {idCardPage, passwordPage, smsPage};
        final String[] titles = {"身份证", "服务密码", "短信验证码"};
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Must follow setAdapter, because setViewPager reads the adapter's count and titles.
        mTabStrip.setViewPager(mPager);
    }

    @OnClick(R.id.next)
    void next() {
        int page = mPager.getCurrentItem();
        // Each page names its number field differently; on the SMS page it is input_number.
        EditText numberField = page == 0 ? shownPage(0, idCardPage).number : page == 1 ? shownPage(1, passwordPage).number : shownPage(2, smsPage).input_number;
        // Spaces are dropped before the check. For example, "123 4567 8901" becomes "12345678901",
        // which matches 1 followed by ten digits; any other form stops here.
        final String number = numberField.getText().toString().replaceAll(" ", "");
        if (!number.matches("1\\d{10}")) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        // Written into this activity's own intent, so every putExtras(getIntent()) here and in
        // later screens carries the number. A later attempt overwrites it.
        getIntent().putExtra("billId", number);
        if (page == 0) {
            getIntent().putExtra("provinceCode", App.getProvince());
            getIntent().putExtra("account", App.getCurrentUsername());
            // The card reader is started from the callback given to requestRecogModeConfig, with
            // the copied extras including provinceCode and account.
            App.requestRecogModeConfig(this, () -> startActivity(new Intent(this, BroadbandReadActivity.class).putExtras(getIntent())));
            return;
        }
        MultipartRequest request = new MultipartRequest();
        String uri;
        // Password page: the typed service password goes to the password check together with the
        // province code.
        if (page == 1) {
            uri = "/front/wx/wxprnca!passCheck";
            request.put("PROVCODE", App.getProvince());
            request.put("BILLID", number);
            request.put("SERVICEPWD", shownPage(1, passwordPage).password.getText().toString());
            request.put("INDICTSEQ", "");
        } else {
            // SMS page: the typed code is checked against the number. SmsFragment is what asks for
            // the code to be sent.
            uri = "/front/rn/ol!checkCustSmsCode";
            request.put("BILL_ID", number);
            request.put("SMS_CODE", shownPage(2, smsPage).input_sms_code.getText().toString());
        }
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                // The loading indicator shown here is hidden again in onFinish.
                showLoading("正在验证...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // GeneralInfoActivity and ChangePackageActivity send this TRANSACTIONID back with
                // their requests.
                startActivity(new Intent(NumberVerifyActivity.this, GeneralInfoActivity.class).putExtras(getIntent())
                        .putExtra("TRANSACTIONID", json.getJSONObject("bean").getString("TRANSACTIONID")));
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

    /**
     * Returns the page instance the pager actually shows for position.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shownPage(int position, T fallback) {
        // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
        // id>:<position>. This lookup finds the attached page, including one restored after
        // recreation, rather than the field instance.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // Falls back to the field when nothing is found under the tag or the fragment found is of
        // another type.
        return fallback.getClass().isInstance(f) ? (T) f : fallback;
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
