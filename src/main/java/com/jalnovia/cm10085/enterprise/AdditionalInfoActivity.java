package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.options.picker.view.OnPickListener;
import com.options.picker.view.OptionsPicker;

/**
 * Screen whose number and name fields can be filled from an options picker, since it is also the
 * picker's listener.
 */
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

	private OptionsPicker<Object> dataSource;
	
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
	 * Fills both fields, marks them and their labels selected and disables them, so the picked
	 * values can no longer be edited.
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

	/**
	 * Only a NumberNameInfo selection locks the fields; any other object, or null, leaves them as
	 * they are.
	 */
	@Override public void onPicked() {
		Object data = dataSource.getSelected();
		if (data instanceof NumberNameInfo) {
			String name = ((NumberNameInfo)data).name;
			String number = ((NumberNameInfo)data).number;
			lockNumberAndName(number, name);
		}
	}

	/**
	 * One picked pair; its fields are package-private and read directly by onPicked.
	 */
	public static class NumberNameInfo {
		String name;
		String number;
	}
}
