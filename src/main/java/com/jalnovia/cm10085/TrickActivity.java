package com.jalnovia.cm10085;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Tips for reading an ID card: each tip's heading shows or hides the text after it.
 */
public class TrickActivity extends BaseActivity2 {
    @BindView(R.id.title) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_trick);
        ButterKnife.bind(this);
        mTitle.setText("读卡技巧");
    }

    @OnClick({2131690543, 2131690544, 2131690545, 2131690546})
    void toggleTip(View heading) {
        ViewGroup parent = (ViewGroup) heading.getParent();
        View text = parent.getChildAt(parent.indexOfChild(heading) + 1);
        if (text != null) {
            text.setVisibility(text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({2131690081, 2131690373})
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
