/*
 * Displays the ID card handed over in the intent and, on the next button, posts the card number
 * and name together with the bill number to the customer-certificate check. A returnCode of "0000"
 * moves on to GeneralInfoActivity, forwarding every extra of this intent plus the TRANSACTIONID
 * from the reply's bean, and closes this screen. Any other code only shows returnMessage and
 * leaves the user here to retry or go back. The card is kept in a field so that onCreate and
 * next() work on the same object.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.broadband.step2.GeneralInfoActivity;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;

public class InfoConfirmFromNfc extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.value_id_number)
    TextView mValueIdNumber;
    @BindView(R.id.value_id_name)
    TextView mValueIdName;
    @BindView(R.id.value_id_nation)
    TextView mValueIdNation;
    @BindView(R.id.value_id_birthday)
    TextView mValueIdBirthday;
    @BindView(R.id.value_id_address)
    TextView mValueIdAddress;
    @BindView(R.id.value_id_organization)
    TextView mValueIdOrganization;
    @BindView(R.id.value_id_period)
    TextView mValueIdPeriod;
    @BindView(R.id.value_id_gender)
    TextView mValueIdGender;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.value_id_dn)
    TextView mValueIdDn;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    /**
     * Set once in onCreate from the "card" extra; next() reads its number and name, so that extra
     * must be present before the screen is shown.
     */
    private IdCard card;

    /** Shows the card read (extra "card"); next asks the server whether it is the number's owner's. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_info_confirm);
        ButterKnife.bind(this);
        mTitle.setText("确认机主信息");
        card = (IdCard) getIntent().getSerializableExtra("card");
        mValueIdName.setText(card.getName());
        mValueIdGender.setText(card.getSex());
        mValueIdNation.setText(card.getEthnicity());
        mValueIdBirthday.setText(card.getBirth());
        mValueIdAddress.setText(card.getAddress());
        mValueIdNumber.setText(card.getCardNo());
        mValueIdOrganization.setText(card.getAuthority());
        mValueIdPeriod.setText(card.getPeriod());
        mValueIdDn.setText(card.getDn());
        // The photo is optional: without avatar bytes the ImageView keeps whatever the layout
        // gives it.
        if (card.getAvatar() != null) {
            mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(card.getAvatar(), 0, card.getAvatar().length));
        }
    }

    @OnClick(R.id.next)
    void next() {
        MultipartRequest request = new MultipartRequest();
        // BILL_ID is taken from the "billId" extra rather than from the card; the card supplies
        // only the number and the name.
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("CERT_NO", card.getCardNo());
        request.put("CUST_NAME", card.getName());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!checkCustCert"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // putExtras(getIntent()) copies all extras of this screen, billId and card
                // included, so the next step receives them along with TRANSACTIONID; finish()
                // takes this screen off the back stack.
                startActivity(new Intent(InfoConfirmFromNfc.this, GeneralInfoActivity.class).putExtras(getIntent())
                        .putExtra("TRANSACTIONID", json.getJSONObject("bean").getString("TRANSACTIONID")));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // The parent handler runs first, then Http.showError reports the status and error;
                // nothing else changes, so next can be tapped again.
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
