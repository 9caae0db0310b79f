/*
 * Fills the bound text views with labelled fields from the "card" extra and, when there are avatar
 * bytes, decodes them into the avatar view. Next calls PortraitVerifier.startVerification when the
 * boolean extra "gaowei" is true; otherwise it opens IdentityAuthenticationPortraitActivity with
 * all of this screen's extras, card included.
 */
package com.jalnovia.cm10085.realname.verify;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;

/**
 * Shows the card a reader read (extra "card"); next verifies its holder: by the order's verify
 * level (PortraitVerifier), or else by a portrait photo. Each view field here has a matching null in ReadResultActivityUnbinder; keep the two lists in
 * step.
 */
public class ReadResultActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_number)
    TextView mValueIdNumber;
    @BindView(R.id.id_name)
    TextView mValueIdName;
    @BindView(R.id.id_nation)
    TextView mValueIdNation;
    @BindView(R.id.id_birthday)
    TextView mValueIdBirthday;
    @BindView(R.id.id_address)
    TextView mValueIdAddress;
    @BindView(R.id.id_organization)
    TextView mValueIdOrganization;
    @BindView(R.id.id_period)
    TextView mValueIdPeriod;
    @BindView(R.id.id_gender)
    TextView mValueIdGender;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.id_dn)
    TextView mValueIdDn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_read_result);
        ButterKnife.bind(this);
        mTitle.setText("身份证信息");
        // The extra must be present; without it the first getter below throws.
        IdCard card = (IdCard) getIntent().getSerializableExtra("card");
        // Null fields show as the text "null" after the label, because of string concatenation.
        mValueIdName.setText("姓名：" + card.getName());
        mValueIdGender.setText("性别：" + card.getSex());
        mValueIdNation.setText("民族：" + card.getEthnicity());
        mValueIdBirthday.setText("出生：" + card.getBirth());
        mValueIdAddress.setText("住址：" + card.getAddress());
        mValueIdNumber.setText("公民身份号码：" + card.getCardNo());
        mValueIdOrganization.setText("签发机关：" + card.getAuthority());
        mValueIdPeriod.setText("有效期限：" + card.getPeriod());
        mValueIdDn.setText("DN：" + card.getDn());
        if (card.getAvatar() != null) {
            // decodeByteArray returns null for bytes it cannot decode, and that leaves the avatar
            // view empty.
            mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(card.getAvatar(), 0, card.getAvatar().length));
        }
    }

    @OnClick(R.id.next)
    void next() {
        // A missing extra defaults to false, so the portrait-photo path is taken.
        if (getIntent().getBooleanExtra("gaowei", false)) {
            new PortraitVerifier(this).startVerification();
        } else {
            // putExtras copies every extra, so the card reaches the portrait screen's next() for
            // upload.
            startActivity(new Intent(this, IdentityAuthenticationPortraitActivity.class).putExtras(getIntent()));
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
