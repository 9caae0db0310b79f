/*
 * Lets the customer confirm a paperless order, and sends the signature to the server. onCreate
 * builds the screen once from the two intent extras and keeps one ViewHolder per agreement row in
 * holders. The sign button starts SignActivity for a result, and onActivityResult keeps the
 * returned file path in signPath. submit reads both of those fields. It posts the ids only when
 * nothing is unticked and a path is set. A "0000" reply broadcasts an order-list refresh and
 * closes the screen.
 */
package com.jalnovia.cm10085.nopaper;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.FileBytes;
import util.Http;

/**
 * A paperless order: the preview of its two pages (extra "bean", from createPreView) and its
 * agreements (extra "beans"). Once every agreement is ticked and the customer has signed, the
 * signature goes to the server with the order's ids.
 */
public class NoPagerActivity extends BaseActivity2 {
	/**
	 * Request code passed to startActivityForResult in sign and matched again in onActivityResult.
	 */
	private static final int REQUEST_SIGN = 1;
	/**
	 * One entry per agreement row, in the order of the "beans" array; submit walks them in that
	 * order, so the toast names the first unticked agreement.
	 */
	private final List<ViewHolder> holders = new ArrayList<>();
	/**
	 * Stays null until SignActivity returns RESULT_OK; each later signing replaces it, so only the
	 * latest file is read at submit.
	 */
	private String signPath;


	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.image1)
	SubsamplingScaleImageView mImage1;

	@BindView(R.id.image2)
	SubsamplingScaleImageView mImage2;

	@BindView(R.id.agreements)
	LinearLayout mAgreements;

	@BindView(R.id.sign)
	Button mSign;

	@BindView(R.id.submit)
	Button mSubmit;

	@BindView(R.id.scroller)
	ScrollView mScroller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_activity_no_pager);
		ButterKnife.bind(this);
		mTitle.setText("电子工单确认");
		// The pages are read from keys PAGE1 and PAGE2; a missing key gives null, which showPage
		// turns into a hidden view.
		JSONObject preview = JSON.parseObject(getIntent().getStringExtra("bean"));
		showPage(mImage1, preview.getString("PAGE1"));
		showPage(mImage2, preview.getString("PAGE2"));
		JSONArray agreements = JSON.parseArray(getIntent().getStringExtra("beans"));
		// The null test sits in the loop condition, so a missing "beans" extra builds no rows and
		// submit then only needs a signature.
		for (int i = 0; agreements != null && i < agreements.size(); i++) {
			// attachToRoot is false so the holder can be bound and filled before the row is added
			// with addView below.
			View row = getLayoutInflater().inflate(R.layout.cm_item_agreement, mAgreements, false);
			ViewHolder holder = new ViewHolder();
			ButterKnife.bind(holder, row);
			// Captured by the arrow's click listener, so each row opens HtmlActivity with its own
			// url and title.
			final JSONObject agreement = agreements.getJSONObject(i);
			holder.mTitle.setText(agreement.getString("title"));
			holder.mArrow.setOnClickListener(v -> startActivity(new Intent(this, HtmlActivity.class)
					.putExtra("url", agreement.getString("url")).putExtra("title", agreement.getString("title"))));
			holders.add(holder);
			mAgreements.addView(row);
		}
	}

	/** A page comes as Base64 image bytes. */
	private static void showPage(SubsamplingScaleImageView view, String page) {
		// Without a page the view is GONE, so it takes no space in the scroller.
		if (page == null) {
			view.setVisibility(View.GONE);
			return;
		}
		// The whole string is decoded with Base64.DEFAULT and the full byte array is then handed
		// to BitmapFactory.
		byte[] bytes = Base64.decode(page, Base64.DEFAULT);
		view.setImage(ImageSource.bitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
	}

	@OnClick(R.id.sign)
	void sign() {
		startActivityForResult(new Intent(this, SignActivity.class), REQUEST_SIGN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful signing counts; a cancelled one leaves the earlier signPath and button
		// text as they were.
		if (requestCode == REQUEST_SIGN && resultCode == RESULT_OK) {
			signPath = data.getStringExtra("path");
			// The button now reads "sign again", showing that a signature is already held.
			mSign.setText("重新签名");
		}
	}

	@OnClick(R.id.submit)
	void submit() {
		// Agreements are checked before the signature, so an unticked box is reported even when no
		// one has signed yet.
		for (ViewHolder holder : holders) {
			if (!holder.mCheckbox.isChecked()) {
				App.showToast("请阅读并同意" + holder.mTitle.getText());
				return;
			}
		}
		if (signPath == null) {
			App.showToast("请客户签名");
			return;
		}
		MultipartRequest request = new MultipartRequest();
		request.put("MS_OPCODE", App.getCurrentUsername());
		request.put("PROV_CODE", App.getProvince());
		// BOSS_ID takes the "order" extra; RECORD_ID and REGION_ID are passed on under their own
		// extra names.
		request.put("BOSS_ID", getIntent().getStringExtra("order"));
		request.put("RECORD_ID", getIntent().getStringExtra("RECORD_ID"));
		request.put("REGION_ID", getIntent().getStringExtra("REGION_ID"));
		try {
			// The file is read whole and encoded with NO_WRAP so the value holds no line breaks;
			// any read failure stops the submit with a toast and sends nothing.
			request.put("SIGN_PIC", Base64.encodeToString(FileBytes.readFileBytes(new File(signPath)), Base64.NO_WRAP));
		} catch (Exception e) {
			App.showToast("签名读取失败");
			return;
		}
		// onStart shows the loading dialog and onFinish hides it, so the dialog closes after both
		// success and failure.
		Http.getHttpClient().post(this, Http.buildUrl("/front/busi/busi!submitPreView"), request, new VersionCheckHandler() {
			@Override
			public void onStart() {
				showLoading("正在提交...");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject json = JSON.parseObject(response);
				// A code other than "0000" shows the server's message and keeps the screen open,
				// so ticks and signature stay for a retry.
				if (!"0000".equals(json.getString("returnCode"))) {
					App.showToast(json.getString("returnMessage"));
					return;
				}
				App.showToast("提交成功");
				// Order lists are told to refresh before this screen finishes.
				sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Http.showError(statusCode, error);
			}

			@Override
			public void onFinish() {
				hideLoading();
			}
		});
	}

	/**
	 * The layout's back button is bound to the system back behaviour.
	 */
	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Bound against each inflated row rather than the activity, so the title field here is the
	 * row's title, not the screen title.
	 */
	class ViewHolder {
		@BindView(R.id.checkbox)
		CheckBox mCheckbox;

		@BindView(R.id.title)
		TextView mTitle;

		@BindView(R.id.arrow)
		ImageView mArrow;
	}


}
