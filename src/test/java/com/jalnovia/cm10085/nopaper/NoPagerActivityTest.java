package com.jalnovia.cm10085.nopaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.StandIn;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoPagerActivityTest {

    @Test
    public void theCustomerAgreesSignsAndTheOrderIsSubmitted() {
        StandIn.start();
        StandIn.signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getWrappedAdapter().getCount() == 3);
        ((SwipeLayout) adapter.getWrappedAdapter().getView(1, null, list)).getSurfaceView().performClick();

        NoPagerActivity preview = Robolectric.buildActivity(NoPagerActivity.class, StandIn.next(home, NoPagerActivity.class)).setup().get();
        assertTrue(preview.mImage1.hasImage());
        assertEquals(1, preview.mAgreements.getChildCount());
        StandIn.click(preview.findViewById(R.id.sign));
        Intent sign = StandIn.next(preview, SignActivity.class);

        SignActivity pad = Robolectric.buildActivity(SignActivity.class, sign).setup().get();
        pad.mSignView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.mSignView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 60, 40, 0));
        StandIn.click(pad.findViewById(R.id.ok));
        assertTrue(pad.isFinishing());
        shadowOf(preview).receiveResult(sign, Activity.RESULT_OK, shadowOf(pad).getResultIntent());

        StandIn.click(preview.findViewById(R.id.submit));
        assertEquals("请阅读并同意《客户入网服务协议》", StandIn.toast());
        ((CheckBox) preview.mAgreements.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        StandIn.click(preview.findViewById(R.id.submit));
        StandIn.await(preview::isFinishing);

        JSONObject order = StandIn.routes.orders.get(1);
        assertTrue(order.getBooleanValue("SIGNED"));
    }
}
