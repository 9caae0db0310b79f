package com.jalnovia.cm10085.broadband.step1;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.agile.sign.R;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.broadband.step2.NumberVerifyActivity;
import com.melrirex.result.core.Consumer;

import cz.msebera.android.httpclient.Header;

import util.Http;

/**
 * The address of the broadband, in the district chosen (extras districtCode, districtName): the
 * model behind MainView, asking the server for standard addresses and their levels.
 */
public class MainActivity extends BaseActivity2 implements MainContract.ViewContract {
    private MainView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_main);
        view = new MainView(this);
        ButterKnife.bind(view, this);
        view.init(getIntent().getStringExtra("districtName"));
    }

    @Override
    public void onSearch(String keyword) {
        MultipartRequest request = new MultipartRequest();
        request.put("DISTRICT_CODE", getIntent().getStringExtra("districtCode"));
        request.put("KEYWORD", keyword);
        query("/front/rn/ol!queryStandardAddress", request, view::showAddresses);
    }

    @Override
    public void onAddressSelected(String parentAddrCode, int lvl) {
        MultipartRequest request = new MultipartRequest();
        request.put("PARENT_CODE", parentAddrCode);
        request.put("LEVEL", lvl / 2);
        query("/front/rn/ol!queryAddressLevel", request, beans -> view.showLevel(lvl, beans));
    }

    @Override
    public void onAddressConfirmed(String address, String addrCode) {
        startActivity(new Intent(this, NumberVerifyActivity.class).putExtra("address", address).putExtra("addrCode", addrCode));
    }

    private void query(String uri, MultipartRequest request, final Consumer<JSONArray> onFound) {
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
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
}
