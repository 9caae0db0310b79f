/*
 * Base screen for reading an ID card. onCreate binds the layout, creates a ReadCallbacks tied to
 * readCallback, then calls the subclass's prepare, which picks the state view and may start a
 * read. Only one state view is visible at a time: show makes it visible, and readCallback switches
 * among the states as the read goes on. A read card is forwarded with all of this screen's extras
 * to ReadResultActivity, and this screen finishes.
 */
package com.jalnovia.cm10085.realname.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.TrickActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;

/** 蓝牙、NFC、OTG 身份证识别的基类 */
public abstract class ReadActivity extends BaseActivity2 {
    @BindView(R.id.top)
    View mTop;
    @BindView(R.id.title)
    TextView mTitle;
    /** 正在读取 */
    @BindView(R.id.reading)
    View mReadingLayout;
    @BindView(R.id.nfc_layout)
    View mNfcLayout;
    @BindView(R.id.bt_layout)
    View mBtLayout;
    @BindView(R.id.otg_layout)
    View mOtgLayout;
    @BindView(R.id.error_layout)
    View mErrorLayout;
    @BindView(R.id.bt_list_layout)
    View mBtListLayout;

    @BindView(R.id.trick)
    View mTrick;

    @BindView(R.id.read_way_pic)
    ImageView mReadWayPic;
    @BindView(R.id.read_way)
    TextView mReadWay;
    @BindView(R.id.notice_time)
    TextView mNoticeTime;
    @BindView(R.id.notice_title)
    TextView mNoticeTitle;
    @BindView(R.id.n_notice)
    View mNoticeContainer;

    /**
     * Shows the read's progress; a card read goes to ReadResultActivity with this screen's extras.
     */
    protected ReadCallbacks.ReadCallback readCallback = new ReadCallbacks.ReadCallback() {
        @Override
        public void onReading() {
            show(mReadingLayout);
        }

        @Override
        public void onCardRead(IdCard card) {
            Intent intent = new Intent(ReadActivity.this, ReadResultActivity.class);
            // Extras are copied first so flags such as "gaowei", which ReadResultActivity reads,
            // go along; the card is then added on top.
            intent.putExtras(getIntent());
            intent.putExtra("card", card);
            startActivity(intent);
            finish();
        }

        @Override
        public void onReadFailed(String message) {
            // The error view stays until retry calls prepare again.
            show(mErrorLayout);
            App.showToast(message);
        }
    };

    /**
     * Created in onCreate before prepare, so subclasses can use it from prepare and from later
     * lifecycle calls.
     */
    protected ReadCallbacks readCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_realname_read);
        ButterKnife.bind(this);
        mTitle.setText("读取身份证");
        // Must come before prepare, because OtgActivity and BluetoothActivity read through
        // readCallbacks inside it.
        readCallbacks = new ReadCallbacks(this, readCallback);
        prepare();
    }

    /** Shows how to read by this screen's way, and starts reading where the way needs no tap. */
    protected abstract void prepare();

    /** Shows layout alone of the screen's states. */
    protected void show(View layout) {
        // mTop, mTrick and the notice views are not in this list, so show never changes them; for
        // example, show(mErrorLayout) hides the other five state views.
        for (View state : new View[] {mNfcLayout, mBtLayout, mOtgLayout, mErrorLayout, mBtListLayout, mReadingLayout}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.read_retry)
    void retry() {
        prepare();
    }

    @OnClick(R.id.trick)
    void showTricks() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
