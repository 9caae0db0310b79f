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
import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Lists the notices handed in as the "notices" extra (a JSON array of the objects that
 * App.startNoticeActivity opens); a tap opens one.
 */
public class NoticeActivity extends BaseActivity2 {
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.empty_view) View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_notice);
        ButterKnife.bind(this);
        String notices = getIntent().getStringExtra("notices");
        final NoticeAdapter adapter = new NoticeAdapter(
                TextUtils.isEmpty(notices) ? new JSONArray() : JSON.parseArray(notices));
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                App.startNoticeActivity(this, adapter.getItem(position)));
        App.setNewsNotified(false);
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
