package com.jalnovia.cm10085.kaihu.step3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.step4.SimNumberBtActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPackageActivityTest {

    /** Waits for the list's rows (and its footer), then taps the row at position. */
    private static void pick(Activity activity, int list, int rows, int position) {
        RecyclerView view = activity.findViewById(list);
        StandIn.await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == rows + 1);
        view.measure(0, 0);
        view.layout(0, 0, 480, 1600);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePackageAndTheOfferPickedGoOnToTheSimCard() {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(1);
        Activity packages = Robolectric.buildActivity(SelectPackageActivity.class,
                new Intent().putExtra("billId", "13912340888")).setup().get();
        pick(packages, R.id.package_list, 3, 1);
        Intent market = shadowOf(packages).getNextStartedActivity();
        assertEquals(SelectMarketActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("TC58", JSON.parseObject(market.getStringExtra("taocan"), PackageItem.class).getProductCode());

        Activity offers = Robolectric.buildActivity(SelectMarketActivity.class, market).setup().get();
        pick(offers, R.id.market_list, 2, 0);
        Intent sim = shadowOf(offers).getNextStartedActivity();
        assertEquals(SimNumberBtActivity.class.getName(), sim.getComponent().getClassName());
        assertEquals("HD100", JSON.parseObject(sim.getStringExtra("huodong"), PackageItem.class).getProductCode());
    }
}
