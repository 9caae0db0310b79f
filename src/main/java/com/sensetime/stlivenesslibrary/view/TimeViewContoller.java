/*
 * Drives an ITimeViewBase countdown on a Handler bound to the thread that builds the controller.
 * run posts itself again every 50 ms and adds 0.05 to progress, so progress tracks elapsed
 * seconds, and once progress exceeds maxTime it hides the view and calls onFinish. hide stops the
 * loop by clearing queued callbacks and setting hidden. start(true) restarts from zero, and
 * start(false) resumes only when the countdown is hidden.
 */
package com.sensetime.stlivenesslibrary.view;

import android.os.Handler;

public class TimeViewContoller implements Runnable {
    private int maxTime;
    private float progress;
    private Handler mHandler = new Handler();
    private ITimeViewBase timeView;
    private CallBack callBack;
    private boolean hidden;

    public TimeViewContoller(ITimeViewBase timeView) {
        this.timeView = timeView;
        // Read once here, so a later setTime on the view does not change this countdown.
        this.maxTime = this.timeView.getMaxTime();
    }

    private void notifyFinished() {
        hide();
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    private void reset() {
        show();
        progress = 0;
        // Clears any pending tick so two loops never run at the same time.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void hide() {
        hidden = true;
        mHandler.removeCallbacksAndMessages(null);
        timeView.hide();
    }

    @Override
    public void run() {
        // A tick already queued when hide ran stops here.
        if (hidden) {
            return;
        }
        if (progress > maxTime) {
            notifyFinished();
            return;
        }
        // The next tick is posted before updating, so for a maxTime of 9 about 181 ticks run
        // before the finish branch.
        mHandler.postDelayed(this, 50);
        progress += 0.05f;
        timeView.setProgress(progress);
    }

    public void show() {
        hidden = false;
        timeView.show();
    }

    /**
     * reset and restart
     */
    public void start() {
        start(true);
    }

    /**
     * start and reset time
     *
     * @param anew true:reset and restart
     */
    public void start(boolean anew) {
        if (anew) {
            reset();
        } else {
            if (hidden) {
                show();
            } else {
                // A countdown that is already running is left as it is.
                return;
            }
            if (progress > maxTime) {
                notifyFinished();
            } else {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(this);
            }

        }

    }

    public interface CallBack {
        void onFinish();
    }

}
