package com.jalnovia.cm10085;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * One notice, from the extras App.startNoticeActivity puts: title, time, desc, imageUrl, imageUrl2.
 */
public class NoticeDetailActivity extends BaseActivity2 {
    @BindView(R.id.notice_title) TextView mTitle;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.desc) TextView mDesc;
    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.image2) ImageView mImage2;
    @BindView(R.id.back) View mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_notice_detail);
        ButterKnife.bind(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        mTime.setText(getIntent().getStringExtra("time"));
        mDesc.setText(getIntent().getStringExtra("desc"));
        showImage(mImage, getIntent().getStringExtra("imageUrl"));
        showImage(mImage2, getIntent().getStringExtra("imageUrl2"));
    }

    private void showImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(url).into(view);
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("animate2".equals(getIntent().getAction())) {
            App.applyFadeOutTransition(this);
        }
    }
}
