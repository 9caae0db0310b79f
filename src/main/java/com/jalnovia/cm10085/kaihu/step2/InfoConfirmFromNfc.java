package com.jalnovia.cm10085.kaihu.step2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Confirmation screen showing identity fields in bound text views plus an avatar image.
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

}
