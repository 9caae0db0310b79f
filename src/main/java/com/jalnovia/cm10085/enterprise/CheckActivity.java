package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Screen with a step strip, a list and a next button.
 */
public class CheckActivity extends BaseActivity2 {
	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.steps) LinearLayout mSteps;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.next) Button mNextButton;

	/**
	 * Row holder with a title, an editable value and an edit control, bound per row view.
	 */
	class VH extends RecyclerView.ViewHolder {
		@BindView(R.id.item_title) TextView mTitle;
		@BindView(R.id.value) EditText mValue;
		@BindView(R.id.edit) View mEdit;

		VH(View itemView) {
			super(itemView);
		}
	}
}
