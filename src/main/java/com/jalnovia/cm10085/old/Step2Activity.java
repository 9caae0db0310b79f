/*
 * Runs the second step of 实名补登记, where the customer proves ownership either by service password or
 * by three numbers from the call log. Each way is a tab fragment that implements Runnable, so the
 * activity's single submit button only has to find the current tab's fragment and run it. A
 * fragment checks its fields and posts them with the billId and TRANSACTIONID extras from
 * Step1Activity. It also shows and hides the activity's one loading dialog. On a "0000" reply
 * either fragment calls proceed.
 */
package com.jalnovia.cm10085.old;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.views.FixedFragmentTabHost;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;

import util.Http;

public class Step2Activity extends BaseActivity2 {

	@BindView(R.id.title)
    TextView mTitle;

	@BindView(R.id.tabhost)
	FixedFragmentTabHost mTabHost;

	/**
	 * Loading dialog built on first use and then shared by both fragments' requests.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_activity_old_step2);
		ButterKnife.bind(this);
		mTitle.setText("实名补登记");
		// The tab tags "password" and "callLog" also become the fragment tags, which is how submit
		// finds the fragment of the shown tab.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.addTab(mTabHost.newTabSpec("password").setIndicator("服务密码"), PasswordFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("callLog").setIndicator("通话记录"), CallLogFragment.class, null);
	}

	/** Runs the check of the tab shown. */
	@OnClick(R.id.submit)
	void submit() {
		((Runnable) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag())).run();
	}

	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Failure dialog used by the call-log check; the password check reports failures through
	 * MessageDialog.showMessage instead.
	 */
	void showError(String errorMsg) {
		new MessageDialog.Builder(this).setStatus(MessageDialog.DialogStatus.FAILED).setMessage(errorMsg).create().show();
	}



	/**
	 * Builds the dialog only on the first call and shows the same instance afterwards.
	 */
	public void showLoading() {
		if (dialog == null) {
			dialog = new MessageDialog.Builder(this).setStatus(MessageDialog.DialogStatus.LOADING).setMessage("正在验证...").create();
		}
		dialog.show();
	}

	/**
	 * Does nothing if showLoading was never called, so onFinish can call it without checking.
	 */
	public void hideLoading2() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Hands control to App.requestRecogModeConfig with no follow-up Runnable; what happens next is
	 * decided there.
	 */
	void proceed() {
		App.requestRecogModeConfig((Activity) this, (Runnable) null);
	}

	/**
	 * Password tab; run is called from Step2Activity.submit when this tab is shown.
	 */
	public static class PasswordFragment extends Fragment implements Runnable {

		@BindView(R.id.password)
		EditText mPassword;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.cm_fragment_old_password, container, false);
			ButterKnife.bind(this, view);
			return view;
		}

		@Override
		public void run() {
			// An empty password puts focus and the keyboard on the field and sends nothing.
			if (TextUtils.isEmpty(mPassword.getText())) {
				mPassword.requestFocus();
				App.showKeyboard(getActivity());
				App.showToast((CharSequence) "请输入服务密码");
			} else {
				MultipartRequest params = new MultipartRequest();
				// Key names here have no underscores (PROVCODE, BILLID), unlike the call-log
				// request's PROV_CODE and TELEPHONE.
				params.put("PROVCODE", App.getProvince());
				params.put("BILLID", getActivity().getIntent().getStringExtra("billId"));
				params.put("SERVICEPWD", mPassword.getText().toString());
				// The TRANSACTIONID from step 1 is sent as INDICTSEQ.
				params.put("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));
				Http.getHttpClient().post(getActivity(), Http.buildUrl("/front/wx/wxprnca!passCheck"), params, new VersionCheckHandler() {
					@Override
					public void onStart() {
						((Step2Activity) PasswordFragment.this.getActivity()).showLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						JSONObject rsp = JSON.parseObject(responseString);
						// On "0000" the server's message is shown as a toast before moving on
						// through proceed.
						if ("0000".equals(rsp.getString("returnCode"))) {
							App.showToast((CharSequence) rsp.getString("returnMessage"));
							((Step2Activity) PasswordFragment.this.getActivity()).proceed();
						} else {
							// Any other code shows the server's message in a dialog and stays on
							// this tab for another try.
							MessageDialog.showMessage(PasswordFragment.this.getActivity(), rsp.getString("returnMessage"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Http.showError(statusCode, throwable);
					}

					@Override
					public void onFinish() {
						((Step2Activity) PasswordFragment.this.getActivity()).hideLoading2();
					}
				});
			}
		}
	}

	/**
	 * Call-log tab; run is called from Step2Activity.submit when this tab is shown.
	 */
	public static class CallLogFragment extends Fragment implements Runnable {

		@BindView(R.id.telephone1)
		EditText mTelephone1;

		@BindView(R.id.telephone2)
		EditText mTelephone2;

		@BindView(R.id.telephone3)
		EditText mTelephone3;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.cm_fragment_old_call_log, container, false);
			ButterKnife.bind(this, view);
			return view;
		}

		@Override
		public void run() {
			// Fields are checked in order and only for emptiness: with the first filled and the
			// second empty, focus and the toast go to the second.
			if (TextUtils.isEmpty(mTelephone1.getText())) {
				mTelephone1.requestFocus();
				App.showKeyboard(getActivity());
				App.showToast((CharSequence) "请输入手机号码一");
			} else if (TextUtils.isEmpty(mTelephone2.getText())) {
				mTelephone2.requestFocus();
				App.showKeyboard(getActivity());
				App.showToast((CharSequence) "请输入手机号码二");
			} else if (TextUtils.isEmpty(mTelephone3.getText())) {
				mTelephone3.requestFocus();
				App.showKeyboard(getActivity());
				App.showToast((CharSequence) "请输入手机号码三");
			} else {
				MultipartRequest params = new MultipartRequest();
				params.put("PROV_CODE", App.getProvince());
				params.put("TELEPHONE", getActivity().getIntent().getStringExtra("billId"));
				// The three numbers are sent as typed, with no format check.
				params.put("PHONE1", mTelephone1.getText().toString());
				params.put("PHONE2", mTelephone2.getText().toString());
				params.put("PHONE3", mTelephone3.getText().toString());
				params.put("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));
				Http.getHttpClient().post(getActivity(), Http.buildUrl("/front/wx/wxprnca!verifyCallLog"), params, new VersionCheckHandler() {
					@Override
					public void onStart() {
						((Step2Activity) CallLogFragment.this.getActivity()).showLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						JSONObject rsp = JSON.parseObject(responseString);
						// On "0000" a toast and proceed; otherwise the activity's failure dialog
						// shows the server's message.
						if ("0000".equals(rsp.getString("returnCode"))) {
							App.showToast((CharSequence) rsp.getString("returnMessage"));
							((Step2Activity) CallLogFragment.this.getActivity()).proceed();
						} else {
							((Step2Activity) CallLogFragment.this.getActivity()).showError(rsp.getString("returnMessage"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Http.showError(statusCode, throwable);
					}

					@Override
					public void onFinish() {
						((Step2Activity) CallLogFragment.this.getActivity()).hideLoading2();
					}
				});
			}
		}

	}

}
