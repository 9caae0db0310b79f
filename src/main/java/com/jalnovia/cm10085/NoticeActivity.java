package com.jalnovia.cm10085;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.base.BaseActivity2;

import cz.msebera.android.httpclient.Header;

import net.welrelia.tongxinbang.R;

import util.Http;

/**
 * Lists the notices of the province (the objects that App.startNoticeActivity opens); a tap opens
 * one.
 */
public class NoticeActivity extends BaseActivity2 {
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.empty_view) View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_notice);
        ButterKnife.bind(this);
        mListView.setEmptyView(mEmptyView);
        MultipartRequest request = new MultipartRequest();
        request.put("proCode", App.getProvince());
        request.put("msOpcode", App.getCurrentUsername());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!queryNotice"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONArray notices = JSON.parseObject(response).getJSONArray("beans");
                final NoticeAdapter adapter = new NoticeAdapter(notices == null ? new JSONArray() : notices);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener((parent, view, position, id) ->
                        App.startNoticeActivity(NoticeActivity.this, adapter.getItem(position)));
                App.setNewsNotified(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class NoticeAdapter extends BaseAdapter {
        private final JSONArray notices;

        NoticeAdapter(JSONArray notices) {
            this.notices = notices;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return notices.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_item_notice, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject notice = getItem(position);
            holder.mTitle.setText(notice.getString("activityTitle"));
            holder.mTime.setText(notice.getString("activityTime"));
            String picture = notice.getString("picUrl");
            holder.mImage.setVisibility(TextUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(picture)) {
                Glide.with(NoticeActivity.this).load(picture).into(holder.mImage);
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.time) TextView mTime;
            @BindView(R.id.notice_title) TextView mTitle;
            @BindView(R.id.image) ImageView mImage;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
