package com.jalnovia.cm10085.broadband.step3;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;

import butterknife.ButterKnife;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.broadband.step4.activity.SubmitActivity;

import java.util.ArrayList;
import java.util.List;

import util.SimpleTextWatcher;

/**
 * The products of the group picked (extra "group"), narrowed by the search; the one picked goes on
 * to the order form. SelectProductListView holds the views.
 */
public class SelectProductListActivity extends BaseActivity2 {
    private SelectProductListView view;
    private JSONArray products = new JSONArray();
    private final List<JSONObject> shown = new ArrayList<>();
    private final int[] picked = {-1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_select_product_list);
        view = new SelectProductListView(this);
        ButterKnife.bind(view, this);
        JSONObject group = JSON.parseObject(getIntent().getStringExtra("group"));
        view.mTitle.setText("选择产品");
        view.mLabel.setText(group.getString("GROUP_NAME"));
        view.mSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        MultipartRequest request = new MultipartRequest();
        request.put("GROUP_ID", group.getString("GROUP_ID"));
        ProductQuery.query(this, "/front/rn/ol!queryProducts", request, found -> {
            products = found;
            show();
        });
    }

    private void show() {
        shown.clear();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString("PRODUCT_NAME").contains(view.mSearch.getText().toString().trim())) {
                shown.add(product);
                labels.add(product.getString("PRODUCT_NAME") + "  " + product.getString("FEE"));
            }
        }
        picked[0] = -1;
        ProductQuery.showRows(view.mRecyclerView, labels, picked, position -> {
            picked[0] = position;
            view.mRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    void next() {
        if (picked[0] < 0) {
            App.showToast("请选择产品");
            return;
        }
        startActivity(new Intent(this, SubmitActivity.class).putExtras(getIntent())
                .putExtra("product", shown.get(picked[0]).toJSONString()));
    }
}
