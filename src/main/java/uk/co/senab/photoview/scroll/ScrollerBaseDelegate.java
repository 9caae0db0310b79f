/*
 * ScrollerDelegate backed by a plain Scroller for flings without overscroll; every call goes to
 * one Scroller.
 */
package uk.co.senab.photoview.scroll;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerBaseDelegate extends ScrollerDelegate {

    private final Scroller scroller;

    public ScrollerBaseDelegate(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // overX and overY are dropped because Scroller.fling takes no overscroll range, so the
        // position stops at the bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
