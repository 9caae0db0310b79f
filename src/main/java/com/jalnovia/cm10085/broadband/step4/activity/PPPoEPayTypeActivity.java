package com.jalnovia.cm10085.broadband.step4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * pppoe服务受理缴费方式选择界面
 */
public class PPPoEPayTypeActivity extends BaseActivity2 {
    /**
     * Fields stay package-visible so PPPoEPayTypeActivityUnbinder can clear all four.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    /**
     * The binding uses R.id.recyler_view. Only the id selects the view, so the field name need not
     * match it.
     */
    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.done_button)
    Button mDoneButton;

    public class PayTypeRecycleAdapter extends RecyclerView.Adapter<PayTypeRecycleAdapter.PayTypeViewHolder>  {
        @Override
        public PayTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return null;
        }

        @Override
        public void onBindViewHolder(PayTypeViewHolder viewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        /**
         * Non-static inner class, so each holder keeps a reference to its adapter.
         * PayTypeViewHolderUnbinder clears its two views.
         */
        public class PayTypeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radio)
            RadioButton radioButton;
            @BindView(R.id.pay_type)
            TextView payType;

            public PayTypeViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
