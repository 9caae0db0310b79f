/*
 * Base screen for writing the reissued number onto a blank SIM card. A subclass's prepare finds
 * its writer and puts the blank card's ICCID into an input field; its start passes that ICCID and
 * the writer to write. write asks the server for the IMSI and SMSP for ORDER_ID and the ICCID, and
 * writes them on the io thread. It then reports the outcome back on the main thread. Only when
 * both the write and that report succeed does SuccessActivity open. Server and network errors show
 * mErrorLayout.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.TrickActivity;
import com.melrirex.result.core.Consumer;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.welrelia.tongxinbang.R;

import util.Http;

public abstract class WriteCardActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.stepIndicator) View mStepIndicator;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top) View mTop;

    @BindView(2131689701) View mOtgPrepare;
    @BindView(2131689693) View mBtPrepare;
    @BindView(2131689704) View mBtList;
    @BindView(R.id.writing) View mWriting;
    @BindView(2131689714) View mErrorLayout;

    final int defaultMode = 0;
    final int alternateMode = 1;

    /** Writes the values the server gives for the number to the blank SIM card in the writer. */
    interface SimWriter {
        /**
         * Returns whether the write succeeded; write turns that into RESULT "0" or "1".
         */
        boolean writeSimCard(String imsi, String smsp);
    }

    /** The writer is reached off the main thread, always from this one. */
    protected final ExecutorService io = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_write);
        ButterKnife.bind(this);
        mTitle.setText("写卡");
        // prepare runs once the views are bound, because it shows one of the state layouts.
        prepare();
    }

    /** Finds the writer and reads the blank card's ICCID. */
    protected abstract void prepare();

    /** Shows layout alone of the screen's states. */
    protected void show(View layout) {
        // Example: show(mWriting) leaves only the writing layout visible; the other four become
        // GONE.
        for (View state : new View[] {mOtgPrepare, mBtPrepare, mBtList, mWriting, mErrorLayout}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Gets the SIM data of the reissue (extra ORDER_ID) for the blank card iccid, writes it off the
     * main thread and reports the result; a written card ends at SuccessActivity.
     */
    protected void write(final String iccid, final SimWriter writer) {
        // An empty ICCID, including input that was all spaces before trimming, stops here and no
        // request is sent.
        if (iccid.isEmpty()) {
            App.showToast("未读取到白卡");
            return;
        }
        MultipartRequest request = new MultipartRequest();
        request.put("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
        request.put("ICCID", iccid);
        request.put("MS_OPCODE", App.getCurrentUsername());
        // The bean of this first reply provides the IMSI and SMSP to write.
        post("/front/rn/ol!getReissueSimData", request, bean -> {
            // The reply may arrive after onDestroy has shut io down, and execute would then throw
            // RejectedExecutionException; the write is skipped instead.
            if (io.isShutdown()) {
                return;
            }
            show(mWriting);
            io.execute(() -> {
                boolean written = writer.writeSimCard(bean.getString("IMSI"), bean.getString("SMSP"));
                // Back on the main thread, because post and show touch views.
                runOnUiThread(() -> {
                    MultipartRequest result = new MultipartRequest();
                    result.put("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
                    result.put("ICCID", iccid);
                    // The outcome is reported whether the write worked or not: "0" for written,
                    // "1" for failed.
                    result.put("RESULT", written ? "0" : "1");
                    result.put("MS_OPCODE", App.getCurrentUsername());
                    // This callback runs only when finishReissue returns "0000"; otherwise post
                    // shows the error layout and nothing moves on.
                    post("/front/rn/ol!finishReissue", result, done -> {
                        if (written) {
                            startActivity(new Intent(this, SuccessActivity.class).putExtras(getIntent()));
                            finish();
                        } else {
                            show(mErrorLayout);
                        }
                    });
                });
            });
        });
    }

    /**
     * Runs onDone with the reply's "bean" only when returnCode is "0000". Any other code toasts
     * returnMessage and shows the error layout, and so does a failed request.
     */
    private void post(String uri, MultipartRequest request, final Consumer<JSONObject> onDone) {
        Http.getHttpClient().post(this, Http.buildUrl(uri), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0000".equals(json.getString("returnCode"))) {
                    onDone.accept(json.getJSONObject("bean"));
                } else {
                    App.showToast(json.getString("returnMessage"));
                    show(mErrorLayout);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
                show(mErrorLayout);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Lets a running write finish but takes no new task, which write's isShutdown check relies
        // on.
        io.shutdown();
        super.onDestroy();
    }

    /**
     * Runs the subclass's search for a writer and card again, for example after an error.
     */
    @OnClick(R.id.bt_search)
    void search() {
        prepare();
    }

    @OnClick(R.id.trick)
    void showHelp() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
