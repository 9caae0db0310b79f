package com.jalnovia.cm10085.old;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.BindView;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.views.FixedFragmentTabHost;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import util.Http;

/**
 * Tab fragments implement Runnable. run() checks its inputs, posts a verification and calls
 * proceed() on success.
 */
public class Step2Activity extends BaseActivity2 {

	@BindView(R.id.title)
    TextView mTitle;

	@BindView(R.id.tabhost)
	FixedFragmentTabHost mTabHost;

	/**
	 * showLoading creates this once and reuses it; hideLoading2 tolerates it never having been
	 * created.
	 */
	Dialog dialog;

	void showError(String errorMsg) {
		new MessageDialog.Builder(this).setStatus(MessageDialog.DialogStatus.FAILED).setMessage(errorMsg).create().show();
	}



	public void showLoading() {
		if (dialog == null) {
			dialog = new MessageDialog.Builder(this).setStatus(MessageDialog.DialogStatus.LOADING).setMessage("正在验证...").create();
		}
		dialog.show();
	}

	public void hideLoading2() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	void proceed() {
		App.requestRecogModeConfig((Activity) this, (Runnable) null);
	}

	/**
	 * Callbacks cast getActivity() to Step2Activity, so this fragment must be hosted only there.
	 */
	public static class PasswordFragment extends Fragment implements Runnable {

		@BindView(R.id.password)
		EditText mPassword;

		@Override
		public void run() {
			// An empty password focuses the field and prompts instead of sending a request.
			if (TextUtils.isEmpty(mPassword.getText())) {
				mPassword.requestFocus();
				App.showKeyboard(getActivity());
				App.showToast((CharSequence) "请输入服务密码");
			} else {
				RequestParams params = new RequestParams();
				params.put("PROVCODE", App.getProvince());
				// billId and TRANSACTIONID must come from the intent that launched the activity.
				params.put("BILLID", getActivity().getIntent().getStringExtra("billId"));
				params.put("SERVICEPWD", mPassword.getText().toString());
				params.put("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));
				Http.getHttpClient().post(getActivity(), Http.buildUrl("/front/wx/wxprnca!passCheck"), params, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						((Step2Activity) PasswordFragment.this.getActivity()).showLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						JSONObject rsp = JSON.parseObject(responseString);
						// Only returnCode "0000" leads to proceed(); any other code shows
						// returnMessage and stays on this step.
						if ("0000".equals(rsp.getString("returnCode"))) {
							App.showToast((CharSequence) rsp.getString("returnMessage"));
							((Step2Activity) PasswordFragment.this.getActivity()).proceed();
						} else {
							MessageDialog.showMessage(PasswordFragment.this.getActivity(), rsp.getString("returnMessage"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Http.showError(statusCode, throwable);
					}

					// onFinish follows both success and failure, so the loading dialog is always
					// dismissed.
					@Override
					public void onFinish() {
						((Step2Activity) PasswordFragment.this.getActivity()).hideLoading2();
					}
				});
			}
		}
	}

	public static class CallLogFragment extends Fragment implements Runnable {

		@BindView(R.id.telephone1)
		EditText mTelephone1;

		@BindView(R.id.telephone2)
		EditText mTelephone2;

		@BindView(R.id.telephone3)
		EditText mTelephone3;

		@Override
		public void run() {
			// Fields are checked in order, and the first empty one takes focus, so each attempt
			// shows one prompt.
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
				RequestParams params = new RequestParams();
				params.put("PROV_CODE", App.getProvince());
				// This endpoint takes billId as TELEPHONE and the province as PROV_CODE, unlike
				// the password check.
				params.put("TELEPHONE", getActivity().getIntent().getStringExtra("billId"));
				params.put("PHONE1", mTelephone1.getText().toString());
				params.put("PHONE2", mTelephone2.getText().toString());
				params.put("PHONE3", mTelephone3.getText().toString());
				params.put("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));
				Http.getHttpClient().post(getActivity(), Http.buildUrl("/front/wx/wxprnca!verifyCallLog"), params, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						((Step2Activity) CallLogFragment.this.getActivity()).showLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						JSONObject rsp = JSON.parseObject(responseString);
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
