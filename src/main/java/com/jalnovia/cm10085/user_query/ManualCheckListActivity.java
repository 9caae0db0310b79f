/*
 * Lists the operator's manual-check records. onCreate sets up a RecyclerView backed by records and
 * posts one query with the username and province; on "0000" the returned "beans" array replaces
 * records and the adapter redraws. Each row shows the order id, formatted number, date and a
 * coloured status, and a tap opens ManualCheckActivity with that row's JSON.
 */
package com.jalnovia.cm10085.user_query;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import util.Http;
import util.PhoneNumberFormatter;

public class ManualCheckListActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * Row views are bound by ButterKnife.bind(holder, itemView) in onCreateViewHolder, not in this
     * constructor.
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

    /**
     * Indexed by STATUS: 0 in review, 1 passed, 2 failed. STATUS must lie in 0..2 to index these
     * arrays.
     */
    private static final String[] STATUS_TEXTS = {"审核中", "审核通过", "审核未通过"};
    /**
     * Parallel to STATUS_TEXTS: the same index gives a row's label and its bar colour.
     */
    private static final int[] STATUS_COLORS = {Color.parseColor("#f5a623"), Color.parseColor("#02cdd1"), Color.parseColor("#ff5a5a")};
    /**
     * Starts empty, so the list shows no rows until the response arrives; a success replaces it
     * rather than adding to it.
     */
    private JSONArray records = new JSONArray();

    /** Lists the operator's manual checks; a tap opens one. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_manual_check_list);
        ButterKnife.bind(this);
        mTitle.setText("人工审核记录");
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new RecordAdapter());
        MultipartRequest request = new MultipartRequest();
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryManualCheckList"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // On a refusal the list and the empty view stay as they were.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                records = json.getJSONArray("beans");
                mList.getAdapter().notifyDataSetChanged();
                // The empty hint shows only after a successful response with no records.
                mEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    /**
     * A click on the back view runs the normal back handling.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class RecordAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(getLayoutInflater().inflate(R.layout.cm_item_manual_check, parent, false));
            ButterKnife.bind(holder, holder.itemView);
            // getAdapterPosition is read at tap time, so the record opened matches the row's
            // current position rather than its position when created.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(ManualCheckListActivity.this,
                    ManualCheckActivity.class).putExtra("record", records.getJSONObject(holder.getAdapterPosition()).toJSONString())));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject record = records.getJSONObject(position);
            // getIntValue yields 0 for a missing STATUS, which shows as in review. For example,
            // STATUS 2 gives "审核未通过" on #ff5a5a.
            int status = record.getIntValue("STATUS");
            holder.mOrderId.setText(record.getString("ORDER_ID"));
            holder.mPhoneNum.setText(PhoneNumberFormatter.formatPhone(record.getString("BILL_ID")));
            holder.mOrderDate.setText(record.getString("CREATE_TIME"));
            holder.mStatus.setText(STATUS_TEXTS[status]);
            holder.mColor.setBackgroundColor(STATUS_COLORS[status]);
        }

        @Override
        public int getItemCount() {
            // The count follows records, so a replaced array changes the row count after
            // notifyDataSetChanged.
            return records.size();
        }
    }
}
