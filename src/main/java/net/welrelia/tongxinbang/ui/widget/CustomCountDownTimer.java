package net.welrelia.tongxinbang.ui.widget;

import android.os.CountDownTimer;

/**
 * 倒计时：onTick 每隔 countDownInterval 回调剩余毫秒数，结束回调 onFinish；stop 取消
 */
public abstract class CustomCountDownTimer {
    private final CountDownTimer timer;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CustomCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CustomCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }
}
