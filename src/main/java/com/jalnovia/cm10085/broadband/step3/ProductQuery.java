package com.jalnovia.cm10085.broadband.step3;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.melrirex.result.core.Consumer;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import util.Http;

/** The product lists of step 3: asks the server for them and shows rows of their names. */
final class ProductQuery {
    private ProductQuery() {
    }

    static void query(Activity activity, String uri, MultipartRequest request, final Consumer<JSONArray> onFound) {
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(activity, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONArray beans = JSON.parseObject(response).getJSONArray("beans");
                onFound.accept(beans == null ? new JSONArray() : beans);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    /** Rows of labels in list, the row checked marked; a tap hands its position to onPick. */
    static void showRows(RecyclerView list, final List<String> labels, final int[] checked, final Consumer<Integer> onPick) {
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(View.inflate(parent.getContext(),
                        android.R.layout.simple_list_item_single_choice, null)) {
                };
                holder.itemView.setOnClickListener(v -> onPick.accept(holder.getAdapterPosition()));
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((CheckedTextView) holder.itemView).setText(labels.get(position));
                ((CheckedTextView) holder.itemView).setChecked(position == checked[0]);
            }

            @Override
            public int getItemCount() {
                return labels.size();
            }
        });
    }
}
