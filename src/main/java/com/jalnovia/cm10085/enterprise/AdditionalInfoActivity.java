/*
 * Collects the company's certificate details and contact numbers, then hands them to the check
 * screen. The certificate type comes from a dialog list. The number and name may be typed, or
 * filled from the companies the server returns for this operator, which locks both fields. On
 * next, the required inputs are checked in order, the form is packed into an ordered JSON string,
 * and every extra this screen was started with is passed on too. The state shared across these
 * steps is cardType, the picker in dataSource and the bound views.
 */
package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.options.picker.view.OnPickListener;
import com.options.picker.view.OptionsPicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.IdCard;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import util.Http;

public class AdditionalInfoActivity extends BaseActivity2 implements OnPickListener {
	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.steps) LinearLayout mSteps;
	@BindView(R.id.card_type) TextView mCardType;
	@BindView(R.id.number) EditText mNumber;
	@BindView(R.id.name) EditText mName;
	@BindView(R.id.label_number) TextView mLabelNumber;
	@BindView(R.id.label_name) TextView mLabelName;
	@BindView(R.id.telephone) EditText mTelephone;
	@BindView(R.id.c1) TextView mC1;
	@BindView(R.id.c2) TextView mC2;
	@BindView(R.id.contact_name) EditText mContactName;
	@BindView(R.id.contact_telephone) EditText mContactTelephone;
	@BindView(R.id.company_telephone) EditText mCompanyTelephone;
	@BindView(R.id.employee_count) EditText mEmployeeCount;
	@BindView(R.id.next) Button mNext;

	/**
	 * Picker built by the latest company query; onPicked reads its selection, so it only holds a
	 * value after pickCompany has shown one.
	 */
	private OptionsPicker<Object> dataSource;

	/**
	 * The index of a label here is what cardType stores and the row order of the type dialog; the
	 * chosen label itself is sent as CERT_TYPE.
	 */
	private static final String[] CARD_TYPES = {"营业执照", "组织机构代码证", "事业单位法人证书", "社会团体法人登记证书"};
	/**
	 * -1 means no type chosen yet, which leaves every radio unchecked and makes next stop with a
	 * prompt.
	 */
	private int cardType = -1;

	/**
	 * The company's certificate (type, number, name; a company already registered may be picked)
	 * and contacts; the agent comes from the card read (extra "card") or his certificate photo
	 * (extra "photoPath").
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_activity_enterprise_additional_info);
		ButterKnife.bind(this);
		mTitle.setText("补充单位信息");
	}

	@OnClick(R.id.card_type)
	void pickCardType() {
		RecyclerView list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		// The dialog is created before the adapter so each row's click listener can capture it and
		// dismiss it once a type is picked.
		final Dialog dialog = new AlertDialog.Builder(this).setTitle("证件类型").setView(list).create();
		list.setAdapter(new Adapter() {
			@Override
			public VH onCreateViewHolder(ViewGroup parent, int viewType) {
				final VH holder = new VH(getLayoutInflater().inflate(R.layout.cm_item_enterprise_card_type, parent, false));
				ButterKnife.bind(holder, holder.itemView);
				holder.itemView.setOnClickListener(v -> {
					// The adapter position is the row index, so tapping the third row stores 2 and
					// shows CARD_TYPES[2].
					cardType = holder.getAdapterPosition();
					mCardType.setText(CARD_TYPES[cardType]);
					dialog.dismiss();
				});
				return holder;
			}

			@Override
			public void onBindViewHolder(VH holder, int position) {
				holder.mTitle.setText(CARD_TYPES[position]);
				// cardType outlives the dialog, so reopening it marks the earlier choice.
				holder.mRadio.setChecked(position == cardType);
				holder.mNfcIcon.setVisibility(View.GONE);
			}

			@Override
			public int getItemCount() {
				return CARD_TYPES.length;
			}
		});
		dialog.show();
	}

	/** The companies already registered through this operator; the one picked fills number and name. */
	@OnClick(R.id.label_name)
	void pickCompany() {
		// Asks for the companies registered under the current operator and province; the reply's
		// beans array becomes the picker's items.
		MultipartRequest request = new MultipartRequest();
		request.put("MS_OPCODE", App.getCurrentUsername());
		request.put("PROV_CODE", App.getProvince());
		Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryCompanies"), request, new VersionCheckHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONArray beans = JSON.parseObject(response).getJSONArray("beans");
				List<Object> companies = new ArrayList<>();
				// A missing beans array runs the loop zero times, so the empty-list toast below is
				// shown.
				for (int i = 0; beans != null && i < beans.size(); i++) {
					NumberNameInfo info = new NumberNameInfo();
					info.name = beans.getJSONObject(i).getString("COMPANY_NAME");
					info.number = beans.getJSONObject(i).getString("CERT_NO");
					companies.add(info);
				}
				if (companies.isEmpty()) {
					App.showToast("暂无已登记单位");
					return;
				}
				dataSource = new OptionsPicker<>(AdditionalInfoActivity.this, companies, AdditionalInfoActivity.this);
				dataSource.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Http.showError(statusCode, error);
			}
		});
	}

	@OnClick(R.id.next)
	void next() {
		// Reports only the first gap, in this order: with a type chosen but the number blank, the
		// number prompt shows even if name and telephone are also empty. Contact and company
		// fields are optional.
		String missing = cardType < 0 ? "请选择证件类型" : mNumber.length() == 0 ? "请输入证件号码"
				: mName.length() == 0 ? "请输入单位名称" : mTelephone.length() == 0 ? "请输入经办人电话" : null;
		if (missing != null) {
			App.showToast(missing);
			return;
		}
		// Without a card extra, as on the photo route, the agent name and certificate number are
		// sent as empty strings.
		IdCard card = (IdCard) getIntent().getSerializableExtra("card");
		// The true argument keeps insertion order, so the JSON lists fields in the order they are
		// put.
		JSONObject info = new JSONObject(true);
		info.put("CERT_TYPE", CARD_TYPES[cardType]);
		info.put("CERT_NO", mNumber.getText().toString().trim());
		info.put("COMPANY_NAME", mName.getText().toString().trim());
		info.put("AGENT_NAME", card == null ? "" : card.getName());
		info.put("AGENT_CERT_NO", card == null ? "" : card.getCardNo());
		info.put("AGENT_TEL", mTelephone.getText().toString().trim());
		info.put("CONTACT_NAME", mContactName.getText().toString().trim());
		info.put("CONTACT_TEL", mContactTelephone.getText().toString().trim());
		info.put("COMPANY_TEL", mCompanyTelephone.getText().toString().trim());
		info.put("EMPLOYEES", mEmployeeCount.getText().toString().trim());
		// putExtras copies every extra of this screen's intent, including card or photoPath, so
		// the check screen can still attach the photo.
		startActivity(new Intent(this, CheckActivity.class).putExtras(getIntent()).putExtra("info", info.toJSONString()));
	}

	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	abstract class Adapter extends RecyclerView.Adapter<Adapter.VH> {
		class VH extends RecyclerView.ViewHolder {
			@BindView(R.id.item_title) TextView mTitle;
			@BindView(R.id.radio) RadioButton mRadio;
			@BindView(R.id.nfc_icon) ImageView mNfcIcon;

			VH(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * Disables both inputs and their labels, so the picked values can't be edited and the disabled
	 * name label no longer opens the company picker.
	 */
	private void lockNumberAndName(String numberStr, String name) {
		mNumber.setText(numberStr);
		mNumber.setSelected(true);
		mNumber.setEnabled(false);
		mLabelNumber.setSelected(true);
		mLabelNumber.setEnabled(false);
		mName.setText(name);
		mName.setSelected(true);
		mName.setEnabled(false);
		mLabelName.setSelected(true);
		mLabelName.setEnabled(false);
	}

	@Override public void onPicked() {
		// A null or foreign selection fails the instanceof test and changes nothing.
		Object data = dataSource.getSelected();
		if (data instanceof NumberNameInfo) {
			String name = ((NumberNameInfo)data).name;
			String number = ((NumberNameInfo)data).number;
			lockNumberAndName(number, name);
		}
	}

	public static class NumberNameInfo {
		String name;
		String number;

		@Override
		public String toString() {
			return name + "\n" + number;
		}
	}
}
