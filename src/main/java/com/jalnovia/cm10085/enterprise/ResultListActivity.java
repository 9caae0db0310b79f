package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * mEmpty is a separate text view that sits next to the list.
 */
public class ResultListActivity extends BaseActivity2 {
	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.recycler_view) RecyclerView mList;
	@BindView(R.id.empty) TextView mEmpty;

	/**
	 * One result row: order id, date, number, status text and a color view.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.order_id) TextView mOrderId;
		@BindView(R.id.order_date) TextView mOrderDate;
		@BindView(R.id.order_number) TextView mNumber;
		@BindView(R.id.status) TextView mStatus;
		@BindView(R.id.color) View mColor;

		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
