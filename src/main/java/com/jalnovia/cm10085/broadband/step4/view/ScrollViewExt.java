/*
 * Extends ScrollView so the vertical scroll position reaches an optional OnScrollListener and the
 * scrollSubject repository. While a finger is down, each touch event reports the position to the
 * listener. On ACTION_UP a handler message starts a poll that reads getScrollY every 5 ms and
 * reschedules itself only while the value keeps changing, so reports carry on through the fling
 * and end once two reads agree. Each poll pushes the position to scrollSubject as a successful
 * Result and then to the listener.
 */
package com.jalnovia.cm10085.broadband.step4.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.melrirex.result.core.MutableRepository;
import com.melrirex.result.core.Repositories;
import com.melrirex.result.core.Result;

public class ScrollViewExt extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener scrollListener;
    private int lastScrollY;
    //这个类似一个publish-subscribe模式
    public final MutableRepository<Result<Integer>> scrollSubject = Repositories.mutableRepository(Result.absent());

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = ScrollViewExt.this.getScrollY();

            // Example: reads of 100, 140 and 140 schedule a second and a third poll, and the third
            // matches, so the loop ends; 140 is still published twice, because publishing happens
            // on every poll.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            // 发布当前滚动位置
            scrollSubject.accept(Result.success(scrollY));

            if (scrollListener != null) {
                scrollListener.onScroll(scrollY);
            }
        }
    };

    public ScrollViewExt(Context context) {
        this(context, null);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // This refresh happens only when a listener is set; without one, the first poll after
            // ACTION_UP compares against the value left by the previous poll.
            lastScrollY = getScrollY();
            scrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                //抬起后持续检查滚动位置, 直到停止滚动
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
