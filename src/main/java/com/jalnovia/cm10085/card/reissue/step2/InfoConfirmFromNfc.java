/*
 * Shows the customer's ID card fields from the Serializable extra "card" and lets the user confirm
 * them. Confirming starts ShootActivity for a result. On RESULT_OK, the portrait's file path and
 * the card's photo bytes go to PortraitVerifier. Its callback opens HuotiResultActivity with this
 * screen's extras plus "passed" and "message". This activity is not finished, so the result screen
 * can return here to shoot again.
 */
package com.jalnovia.cm10085.card.reissue.step2;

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
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import java.io.ByteArrayInputStream;

import net.welrelia.tongxinbang.R;

public class InfoConfirmFromNfc extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.stepIndicator) FrameLayout mStepIndicator;
    @BindView(R.id.value_id_number) TextView mValueIdNumber;
    @BindView(R.id.value_id_name) TextView mValueIdName;
    @BindView(R.id.value_id_nation) TextView mValueIdNation;
    @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
    @BindView(R.id.value_id_address) TextView mValueIdAddress;
    @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
    @BindView(R.id.value_id_period) TextView mValueIdPeriod;
    @BindView(R.id.value_id_gender) TextView mValueIdGender;
    @BindView(R.id.avatar) ImageView mAvatar;
    @BindView(R.id.value_id_dn) TextView mValueIdDn;

    /**
     * Request code passed to ShootActivity, and matched in onActivityResult so only the shot's
     * result is handled.
     */
    private static final int REQUEST_PORTRAIT = 1;
    /**
     * Set in onCreate and read again in onActivityResult, which needs the card's photo bytes.
     */
    private IdCard card;

    /** Shows the card read (extra "card"); confirming it goes on to the customer's portrait. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_info_confirm);
        ButterKnife.bind(this);
        mTitle.setText("确认身份信息");
        // The card extra is a precondition: without it card is null and the first getter call
        // throws NullPointerException.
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
        // The photo is optional; without one the avatar view keeps whatever image the layout gives
        // it.
        if (card.getAvatar() != null) {
            // Decodes the whole byte array, from offset 0 to its length.
            mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(card.getAvatar(), 0, card.getAvatar().length));
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        // Results come back to onActivityResult under REQUEST_PORTRAIT.
        startActivityForResult(new Intent(this, ShootActivity.class), REQUEST_PORTRAIT);
    }

    /** The portrait is compared with the card's photo; HuotiResultActivity shows how it went. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and shots that did not return RESULT_OK, for example when the user
        // backed out, are ignored.
        if (requestCode != REQUEST_PORTRAIT || resultCode != RESULT_OK) return;
        // The verifier gets null as the card photo stream when the card has no photo. Only
        // VerifyResult.SUCCESS becomes passed true; every other result becomes false. The message
        // is passed on in either case.
        new PortraitVerifier(this).setCallback((result, message) -> startActivity(new Intent(this, HuotiResultActivity.class)
                .putExtras(getIntent()).putExtra("passed", result == PortraitVerifier.VerifyResult.SUCCESS).putExtra("message", message)))
                .requestUploadInfo(card.getAvatar() == null ? null : new ByteArrayInputStream(card.getAvatar()), data.getStringExtra("path"));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
