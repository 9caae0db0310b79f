package com.jalnovia.cm10085.broadband.step3;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.agile.sign.R;
import com.alibaba.fastjson.JSONArray;
import com.h.a.a.MultipartRequest;
import com.jalnovia.cm10085.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 宽带办理, step 3: the product groups of a kind (0 broadband alone, 1 combined with mobile); the
 * group picked lists its products. SelectProductView holds the views.
 */
public class SelectProductActivity extends BaseActivity2 {
    private SelectProductView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_select_product);
        view = new SelectProductView(this);
        ButterKnife.bind(view, this);
        view.mTitle.setText("选择产品");
        showType(0);
    }

    void showType(final int type) {
        view.mSingle.setSelected(type == 0);
        view.mMultiple.setSelected(type == 1);
        MultipartRequest request = new MultipartRequest();
        request.put("TYPE", type);
        ProductQuery.query(this, "/front/rn/ol!queryProductGroups", request, groups -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) names.add(groups.getJSONObject(i).getString("GROUP_NAME"));
            ProductQuery.showRows(view.mRecyclerView, names, new int[] {-1}, position -> startActivity(
                    new Intent(this, SelectProductListActivity.class).putExtras(getIntent())
                            .putExtra("group", groups.getJSONObject(position).toJSONString())));
        });
    }
}
