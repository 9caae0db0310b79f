/*
 * Lists the districts of the current province and opens the address picker for the one tapped.
 * onCreate sets up a list backed by shown, hooks the filter box, and posts the province code to
 * the district query. The reply fills districts, and showDistricts rebuilds shown whenever either
 * the reply or the filter text changes. Tapping a row passes that district's code and name to
 * MainActivity.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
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

import java.util.ArrayList;
import java.util.List;

import util.Http;
import util.SimpleTextWatcher;

public class SelectDistrictActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.section_title)
    TextView mSectionTitle;
    @BindView(R.id.filter)
    EditText filter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Holds every district from the last reply. It starts empty, so filtering before the reply
     * arrives shows nothing.
     */
    private JSONArray districts = new JSONArray();
    /**
     * The filtered subset that the adapter reads. It is cleared and refilled rather than replaced,
     * so the adapter and showDistricts always share one list.
     */
    private final List<JSONObject> shown = new ArrayList<>();

    /** 宽带办理, step 1: the district of the address, from the province's list, narrowed by the filter. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_select_district);
        ButterKnife.bind(this);
        mTitle.setText("选择区县");
        mSectionTitle.setText("区县");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(getLayoutInflater()
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
                holder.itemView.setOnClickListener(v -> {
                    // Indexes shown, the filtered list, not districts, so the tapped row maps to
                    // the entry the user sees.
                    JSONObject district = shown.get(holder.getAdapterPosition());
                    startActivity(new Intent(SelectDistrictActivity.this, MainActivity.class)
                            .putExtra("districtCode", district.getString("code")).putExtra("districtName", district.getString("name")));
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(shown.get(position).getString("name"));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showDistricts();
            }
        });
        MultipartRequest request = new MultipartRequest();
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryDistricts"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONArray beans = JSON.parseObject(response).getJSONArray("beans");
                // A reply without beans counts as no districts, so the empty view shows.
                districts = beans == null ? new JSONArray() : beans;
                showDistricts();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    /**
     * Keeps each name that contains the trimmed filter text. An empty filter is contained in every
     * name, so all districts show; a filter of " 东 " keeps each name holding 东.
     */
    private void showDistricts() {
        shown.clear();
        for (int i = 0; i < districts.size(); i++) {
            if (districts.getJSONObject(i).getString("name").contains(filter.getText().toString().trim())) {
                shown.add(districts.getJSONObject(i));
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty view shows when nothing matches or nothing has loaded yet.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Also bound to the back button, so the button acts like the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
