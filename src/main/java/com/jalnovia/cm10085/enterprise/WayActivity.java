/*
 * Starting screen for company registration, with three ways on: read the agent's ID card,
 * photograph a certificate, or open the records list.
 */
package com.jalnovia.cm10085.enterprise;

import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.enterprise.read.EnterpriseReadActivity;

public class WayActivity extends BaseActivity2 {
	@BindView(R.id.title) TextView mTitle;

	/**
	 * Marks the camera's result in onActivityResult.
	 */
	private static final int REQUEST_PHOTO = 1;

	/** 单位证件: the agent's ID card is read, or his certificate photographed; records are a tap away. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_activity_enterprise_way);
		ButterKnife.bind(this);
		mTitle.setText("单位证件办理");
	}

	@OnClick(R.id.way_read)
	void read() {
		// Province and operator go into this activity's own intent so putExtras below carries
		// them, with any other extras, to the reading screen, which opens only once
		// requestRecogModeConfig calls back.
		getIntent().putExtra("provinceCode", App.getProvince());
		getIntent().putExtra("account", App.getCurrentUsername());
		App.requestRecogModeConfig(this, () -> startActivity(new Intent(this, EnterpriseReadActivity.class).putExtras(getIntent())));
	}

	@OnClick(R.id.way_camera)
	void shoot() {
		startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot starts nothing; a successful one passes the camera's path extra on as
		// photoPath, with no card extra, so the agent fields stay empty.
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
			startActivity(new Intent(this, AdditionalInfoActivity.class).putExtra("photoPath", data.getStringExtra("path")));
		}
	}

	@OnClick(R.id.way_records)
	void showRecords() {
		startActivity(new Intent(this, ResultListActivity.class));
	}

	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
