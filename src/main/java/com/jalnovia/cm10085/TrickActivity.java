package com.jalnovia.cm10085;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.dialog.MessageDialog;

import java.util.Arrays;

import net.welrelia.tongxinbang.R;

/**
 * Tips for reading an ID card: a tap on an entry shows its tip.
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

    @OnClick({R.id.trick_nfc, R.id.trick_bt, R.id.trick_1, R.id.trick_2, R.id.trick_3, R.id.trick_4})
    void showTip(View tip) {
        int index = Arrays.asList(R.id.trick_nfc, R.id.trick_bt, R.id.trick_1, R.id.trick_2, R.id.trick_3, R.id.trick_4).indexOf(tip.getId());
        MessageDialog.showMessage(this, getResources().getStringArray(R.array.cm_tricks)[index]);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
