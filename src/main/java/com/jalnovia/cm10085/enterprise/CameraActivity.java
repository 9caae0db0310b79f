package com.jalnovia.cm10085.enterprise;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.ShootActivity;

import net.welrelia.tongxinbang.R;

/** Photographs the agent's certificate; CameraViewImpl holds the tip and the shutter. */
public class CameraActivity extends ShootActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.cm_activity_enterprise_camera;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraViewImpl view = new CameraViewImpl(this);
		ButterKnife.bind(view, this);
		view.mTip.setText("请将经办人证件放入框内");
	}

	@Override
	protected void shoot() {
		super.shoot();
	}
}
