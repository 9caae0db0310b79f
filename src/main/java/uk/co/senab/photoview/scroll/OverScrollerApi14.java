/*
 * OverScroller delegate whose computeScrollOffset calls OverScroller directly, without the
 * parent's extra step for a pending reset.
 */
package uk.co.senab.photoview.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerApi14 extends OverScrollerDelegate {

    public OverScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return overScroller.computeScrollOffset();
    }

}
