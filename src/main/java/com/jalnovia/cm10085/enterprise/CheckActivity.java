/*
 * Shows the collected company information as labelled rows for the operator to check and correct,
 * then submits it. The info extra is parsed once into info, which the rows display and write back
 * into as they are edited, so submit sends the latest values. Submitting adds operator, province
 * and, when the intent carries photoPath, the photo as Base64; a 0000 return code opens the
 * records list and closes this screen.
 */
package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.text.Editable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import util.FileBytes;
import util.Http;
import util.SimpleTextWatcher;

public class CheckActivity extends BaseActivity2 {
	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.steps) LinearLayout mSteps;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.next) Button mNextButton;

	class VH extends RecyclerView.ViewHolder {
		@BindView(R.id.item_title) TextView mTitle;
		@BindView(R.id.value) EditText mValue;
		@BindView(R.id.edit) View mEdit;

		VH(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Each pair is a JSON key and its row label; array order fixes row order, and a row's adapter
	 * position indexes back here, e.g. position 5 edits AGENT_TEL.
	 */
	private static final String[][] FIELDS = {{"CERT_TYPE", "证件类型"}, {"CERT_NO", "证件号码"}, {"COMPANY_NAME", "单位名称"},
			{"AGENT_NAME", "经办人"}, {"AGENT_CERT_NO", "经办人证件号码"}, {"AGENT_TEL", "经办人电话"}, {"CONTACT_NAME", "联系人"},
			{"CONTACT_TEL", "联系人电话"}, {"COMPANY_TEL", "单位电话"}, {"EMPLOYEES", "员工人数"}};
	private JSONObject info;

	/** Lists the information (extra "info") to check; a row's edit control opens it to change. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_activity_enterprise_check);
		ButterKnife.bind(this);
		mTitle.setText("核对信息");
		info = JSON.parseObject(getIntent().getStringExtra("info"));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(new RecyclerView.Adapter<VH>() {
			@Override
			public VH onCreateViewHolder(ViewGroup parent, int viewType) {
				final VH holder = new VH(getLayoutInflater().inflate(R.layout.cm_item_enterprise_check, parent, false));
				ButterKnife.bind(holder, holder.itemView);
				// Rows start disabled; the edit control enables the value and focuses it for
				// typing.
				holder.mEdit.setOnClickListener(v -> {
					holder.mValue.setEnabled(true);
					holder.mValue.requestFocus();
				});
				holder.mValue.addTextChangedListener(new SimpleTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// Holders without a position report -1 (RecyclerView.NO_POSITION) and are
						// skipped; otherwise each change overwrites that field in info.
						if (holder.getAdapterPosition() >= 0) info.put(FIELDS[holder.getAdapterPosition()][0], s.toString());
					}
				});
				return holder;
			}

			@Override
			public void onBindViewHolder(VH holder, int position) {
				holder.mTitle.setText(FIELDS[position][1]);
				holder.mValue.setText(info.getString(FIELDS[position][0]));
				// Binding disables the value again, so a recycled row never stays editable for
				// another field.
				holder.mValue.setEnabled(false);
			}

			@Override
			public int getItemCount() {
				return FIELDS.length;
			}
		});
	}

	/** Sends the company's registration, with the agent's certificate photo if one was shot. */
	@OnClick(R.id.next)
	void submit() {
		MultipartRequest request = new MultipartRequest();
		// Every FIELDS key is read from info, so edits made in the list are what get sent.
		for (String[] field : FIELDS) request.put(field[0], info.getString(field[0]));
		request.put("MS_OPCODE", App.getCurrentUsername());
		request.put("PROV_CODE", App.getProvince());
		try {
			// A failure reading or encoding the photo shows a toast and stops here; no request is
			// sent.
			if (getIntent().hasExtra("photoPath")) {
				// NO_WRAP keeps the Base64 text on one line.
				request.put("PHOTO", Base64.encodeToString(FileBytes.readFileSkippingPrefix(
						new File(getIntent().getStringExtra("photoPath"))), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			App.showToast("照片读取失败");
			return;
		}
		Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!submitEnterprise"), request, new VersionCheckHandler() {
			@Override
			public void onStart() {
				showLoading("正在提交...");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject json = JSON.parseObject(response);
				// Any return code other than 0000, a missing one included, shows the server's
				// returnMessage and keeps this screen open.
				if (!"0000".equals(json.getString("returnCode"))) {
					App.showToast(json.getString("returnMessage"));
					return;
				}
				App.showToast("提交成功");
				startActivity(new Intent(CheckActivity.this, ResultListActivity.class));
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

	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
