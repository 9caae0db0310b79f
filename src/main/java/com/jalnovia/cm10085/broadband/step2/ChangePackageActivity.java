/*
 * Lets the user pick one new package for the verified number and sends the choice to the server.
 * request() builds each request from the number and check id in the intent extras. post wraps
 * every call so that only a reply with returnCode 0000 reaches the callback, and any other reply
 * shows its message. The list loads once in onCreate, a tap records the row, and confirm sends
 * that row's PRODUCT_ID. On success it reports RESULT_OK, which makes GeneralInfoActivity reload
 * the customer.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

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
import com.melrirex.result.core.Consumer;

import cz.msebera.android.httpclient.Header;

import util.Http;

public class ChangePackageActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.confirm)
    Button mConfirm;

    private JSONArray packages = new JSONArray();
    /**
     * Index into packages of the checked row. -1 means none is checked, and confirm refuses to
     * send in that case.
     */
    private int picked = -1;

    /** The packages the number may change to; the one picked is confirmed with the server. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_change_package);
        ButterKnife.bind(this);
        mTitle.setText("变更套餐");
        final RecyclerView list = findViewById(R.id.package_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(getLayoutInflater()
                        .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
                };
                holder.itemView.setOnClickListener(v -> {
                    // Rebinds every row, so the old row loses its check and only the picked row
                    // shows checked.
                    picked = holder.getAdapterPosition();
                    list.getAdapter().notifyDataSetChanged();
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                JSONObject item = packages.getJSONObject(position);
                ((CheckedTextView) holder.itemView).setText(item.getString("PRODUCT_NAME"));
                ((CheckedTextView) holder.itemView).setChecked(position == picked);
            }

            @Override
            public int getItemCount() {
                return packages.size();
            }
        });
        post("/front/rn/ol!queryPackages", request(), json -> {
            // Replaces the whole list. Nothing could be tapped before this, so picked is still -1
            // here.
            packages = json.getJSONArray("beans");
            list.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Built fresh on each call, so confirm can add PRODUCT_ID without changing the loading
     * request. billId and TRANSACTIONID come from the extras that GeneralInfoActivity passed on.
     */
    private MultipartRequest request() {
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("TRANSACTIONID", getIntent().getStringExtra("TRANSACTIONID"));
        return request;
    }

    /**
     * onDone runs only on returnCode 0000. Transport failures go to Http.showError instead of the
     * callback.
     */
    private void post(String uri, MultipartRequest request, final Consumer<JSONObject> onDone) {
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0000".equals(json.getString("returnCode"))) {
                    onDone.accept(json);
                } else {
                    App.showToast(json.getString("returnMessage"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // Nothing is sent until a row is checked.
        if (picked < 0) {
            App.showToast("请选择套餐");
            return;
        }
        MultipartRequest request = request();
        request.put("PRODUCT_ID", packages.getJSONObject(picked).getString("PRODUCT_ID"));
        post("/front/rn/ol!changePackage", request, json -> {
            App.showToast("套餐变更成功");
            // RESULT_OK tells GeneralInfoActivity to load the customer again; finish then returns
            // to it.
            setResult(RESULT_OK);
            finish();
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
