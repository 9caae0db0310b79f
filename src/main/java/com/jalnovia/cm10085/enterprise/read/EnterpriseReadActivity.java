package com.jalnovia.cm10085.enterprise.read;

import android.content.Intent;

import butterknife.OnClick;

import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.enterprise.AdditionalInfoActivity;

import net.welrelia.tongxinbang.R;

/**
 * The reader of the enterprise flow (ReadExtraUnbinder releases its retry listener); the agent's
 * card goes on to AdditionalInfoActivity.
 */
public class EnterpriseReadActivity extends ReadActivity {

	@Override
	protected void onCardRead(IdCard card) {
		startActivity(new Intent(this, AdditionalInfoActivity.class).putExtra("card", card));
		finish();
	}

	@OnClick(R.id.read_retry)
	void retry() {
		prepare();
	}
}
