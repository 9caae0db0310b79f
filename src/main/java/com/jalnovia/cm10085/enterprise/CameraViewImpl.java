/*
 * Presenter for the camera screen that keeps the CameraActivity as its model and forwards the
 * shoot button to it.
 */
package com.jalnovia.cm10085.enterprise;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.views.CameraRect;
import com.jalnovia.cm10085.views.PreviewView;
import com.melvera.framework.mvp.BasePresenter;

class CameraViewImpl extends BasePresenter<Object> {
	@BindView(R.id.preview) PreviewView mPreview;
	@BindView(R.id.rect) CameraRect mRect;
	@BindView(R.id.tip) TextView mTip;

	CameraViewImpl(CameraActivity activity) {
		model = activity;
	}

	/**
	 * model is typed as Object, so it is cast back to the activity.
	 */
	@OnClick(R.id.shoot)
	void shoot() {
		((CameraActivity) model).shoot();
	}
}
