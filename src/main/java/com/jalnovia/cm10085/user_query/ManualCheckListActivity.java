package com.jalnovia.cm10085.user_query;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Fields are package-private for ManualCheckListUnbinder to clear.
 */
public class ManualCheckListActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * Non-private so that ViewHolderUnbinder's type bound can name it. Its fields are cleared
     * there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_id)
        TextView mOrderId;
        @BindView(R.id.phone_num)
        TextView mPhoneNum;
        @BindView(R.id.order_date)
        TextView mOrderDate;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.color)
        View mColor;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
