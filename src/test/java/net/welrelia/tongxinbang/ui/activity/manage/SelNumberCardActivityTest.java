package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelNumberCardActivityTest {
    private SelNumberCardActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
        activity = Robolectric.setupActivity(SelNumberCardActivity.class);
        grid = activity.findViewById(R.id.sel_number_card_right_GridView);
        StandIn.await(() -> grid.getAdapter().getCount() == 3);
    }

    private String number(int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_select_number_right_tv)).getText().toString();
    }

    @Test
    public void listsTheRegionsNumbersFiltersByBrandAndOrdersTheChosenNumber() {
        assertEquals("13512340001", number(0));
        ExpandableListView menu = activity.findViewById(R.id.sel_number_card_left_menu);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu.performItemClick(menu.getChildAt(2), 2, 0);
        StandIn.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("13512340003", number(0));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        activity.findViewById(R.id.sel_number_card_right_next).performClick();
        Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(StandIn.selling.goods.get(2).getString("id"), order.getStringExtra("id"));
        assertEquals("1", order.getStringExtra("systematic"));

        Intent placed = new Intent().putExtra("orderNo", "D1").putExtra("phoneNo", "13512340003");
        shadowOf(activity).receiveResult(order, Activity.RESULT_OK, placed);
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("D1", sign.getStringExtra("orderNo"));
    }

    @Test
    public void nextWithoutAChosenNumberAsksForOne() {
        activity.findViewById(R.id.sel_number_card_right_next).performClick();
        assertEquals("请选择号码！", StandIn.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
