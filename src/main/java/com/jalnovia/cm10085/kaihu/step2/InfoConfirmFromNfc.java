/*
 * Fills the confirmation layout from the IdCard extra: each text view gets a fixed Chinese label
 * followed by one getter's value, and the avatar is decoded only when bytes are present. Both
 * buttons pass the whole incoming extras bundle on, so billId and other values from earlier steps
 * reach the next screen. Read-again swaps the card for null and closes this screen, while next
 * leaves it on the back stack.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;

import net.welrelia.tongxinbang.R;

/**
 * The customer's card as read (extra "card"): next goes on to the portrait check, or the card is
 * read again. Confirmation screen showing identity fields in bound text views plus an avatar image.
 * InfoConfirmFromNfcUnbinder clears every one of these fields, so any field added here needs a
 * matching null there.
 */
public class InfoConfirmFromNfc extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.value_id_number) TextView mValueIdNumber;
  @BindView(R.id.value_id_name) TextView mValueIdName;
  @BindView(R.id.value_id_gender) TextView mValueIdGender;
  @BindView(R.id.value_id_nation) TextView mValueIdNation;
  @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
  @BindView(R.id.avatar) ImageView mAvatar;
  @BindView(R.id.value_id_address) TextView mValueIdAddress;
  @BindView(R.id.value_id_dn) TextView mValueIdDn;
  @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
  @BindView(R.id.value_id_period) TextView mValueIdPeriod;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cm_activity_kaihu_info_confirm);
    ButterKnife.bind(this);
    mTitle.setText("确认身份信息");
    // Every label below depends on this extra. The portrait screen reads the same "card" again
    // from the forwarded extras.
    IdCard card = (IdCard) getIntent().getSerializableExtra("card");
    mValueIdName.setText("姓名：" + card.getName());
    mValueIdGender.setText("性别：" + card.getSex());
    mValueIdNation.setText("民族：" + card.getEthnicity());
    mValueIdBirthday.setText("出生：" + card.getBirth());
    mValueIdAddress.setText("住址：" + card.getAddress());
    mValueIdNumber.setText("公民身份号码：" + card.getCardNo());
    mValueIdOrganization.setText("签发机关：" + card.getAuthority());
    mValueIdPeriod.setText("有效期限：" + card.getPeriod());
    mValueIdDn.setText("DN：" + card.getDn());
    // The avatar is optional: with null bytes the ImageView keeps what the layout gives it.
    // Otherwise the whole array, from offset 0, is decoded.
    if (card.getAvatar() != null) {
      mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(card.getAvatar(), 0, card.getAvatar().length));
    }
  }

  @OnClick(R.id.next) void confirm() {
    // putExtras(getIntent()) forwards the "card" extra itself, which KaihuPortraitActivity needs
    // for the photo comparison. This screen stays open, so back from the portrait step returns
    // here.
    startActivity(new Intent(this, KaihuPortraitActivity.class).putExtras(getIntent()));
  }

  @OnClick(R.id.read_again) void readAgain() {
    // putExtra runs after putExtras, so it overrides the copied "card" with null and the reading
    // screen gets every other extra but no card. finish() keeps back from the reader off this
    // outdated confirmation.
    startActivity(new Intent(this, ReadCardActivity.class).putExtras(getIntent()).putExtra("card", (IdCard) null));
    finish();
  }

  @OnClick(R.id.back) @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
