/*
 * Shows a full-screen cached ad image with a countdown skip label, then moves on to the login
 * screen or the main tab screen. The ad type, target scheme and countdown length are read from
 * EasySP at start. A positive countdown drives an Rx interval that updates the label every second
 * and navigates when it completes. Tapping the image forwards the stored scheme, while the skip
 * label and countdown completion forward an empty string. Each tap path disposes the countdown
 * first so it cannot navigate a second time.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.white.easysp.EasySP;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.utils.FileUtils;

public class AdActivity extends Activity {

    /**
     * Countdown length in seconds, read from AD_TIME; zero or less starts no countdown, so the
     * screen waits for a tap.
     */
    private int time;

    @BindView(R.id.imageView)
    ImageView adImageView;

    @BindView(R.id.closeThis)
    TextView closeThis;

    /**
     * Ad type from AD_TYPE, passed on as the "type" extra on every exit path.
     */
    private int type;

    private String scheme;

    /**
     * Assigned only when a countdown starts, so it stays null when time is not positive; every use
     * checks for null.
     */
    private Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

        type = EasySP.init(this).getInt("AD_TYPE");
        scheme = EasySP.init(this).getString("AD_PATHURL");
        time = EasySP.init(this).getInt("AD_TIME");
        if (time > 0) {
            startCountdown();
        }
        adImageView.setImageURI(Uri.fromFile(FileUtils.getCacheFile(this, "AD.png")));
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }
                SampleApplicationLike.isShowHomeDialog = false;
                navigateAfterAd(scheme);
            }
        });
        closeThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }
                navigateAfterAd("");
            }
        });

    }


    private void startCountdown() {
        // With time 3, intervalRange emits 0, 1, 2, 3 one second apart starting at once, so the
        // label reads 3, 2, 1, 0 and completion navigates right after the 0 is shown.
        countdownDisposable = Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                updateCountdownText((Long) o);
            }

            public void updateCountdownText(Long index) {
                String text = (time - index) + "跳过";
                closeThis.setText(text);
            }
        })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        navigateAfterAd("");
                    }
                }).subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    private void navigateAfterAd( String gtDataParam) {

        EasySP sp = EasySP.init(this);
        String uuid = sp.getString("uuid");
        String utoken = sp.getString("utoken");
        String userAccountId = sp.getString("userAccountId");
        String userAccountMobile = sp.getString("userAccountMobile");

        // The user counts as logged out only when uuid, utoken and userAccountId are all empty;
        // any one present leads to MultiTabActivity.
        if (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(utoken) && TextUtils.isEmpty(userAccountId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("gtData", gtDataParam);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        } else {
            // One fixed mobile value sets the global isTry flag before the main screen opens.
            if (userAccountMobile.equals("13800000000")) {
                SampleApplicationLike.isTry = true;
            }
            Intent intent = new Intent(this, MultiTabActivity.class);
            intent.putExtra("gtData", gtDataParam);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        }
    }
}
