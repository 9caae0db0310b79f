/*
 * Adapts OverScroller to the ScrollerDelegate methods so fling animations can overshoot their
 * bounds. Every call goes to one shared OverScroller. Callers start with fling, then call
 * computeScrollOffset on each frame and read getCurrX and getCurrY while it returns true.
 */
package uk.co.senab.photoview.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerDelegate extends ScrollerDelegate {

    protected final OverScroller overScroller;

    /**
     * Read and cleared only inside computeScrollOffset.
     */
    private boolean pendingReset = false;

    public OverScrollerDelegate(Context context) {
        overScroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // overX and overY set how far the fling may run past the min and max bounds.
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX,
                overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        overScroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // Advance one extra step while a reset is pending
        if (pendingReset) {
            overScroller.computeScrollOffset();
            pendingReset = false;
        }
        // Returns false once the animation has ended, which tells the caller to stop polling.
        return overScroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return overScroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return overScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return overScroller.getCurrY();
    }

}
