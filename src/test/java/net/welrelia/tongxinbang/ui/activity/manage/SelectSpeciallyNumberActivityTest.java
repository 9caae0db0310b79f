package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
public class SelectSpeciallyNumberActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    @Test
    public void searchesTheSpecialNumbersAndOrdersTheChosenOne() {
        SelectSpeciallyNumberActivity activity = Robolectric.setupActivity(SelectSpeciallyNumberActivity.class);
        GridView grid = activity.findViewById(R.id.select_specially_number_GridView);
        StandIn.await(() -> grid.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.titlebar_sel_number_card_et)).setText("6666");
        activity.findViewById(R.id.titlebar_sel_number_card_search).performClick();
        StandIn.await(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("13866668888", ((TextView) row.findViewById(R.id.item_select_specially_number_1)).getText().toString());
        assertEquals("¥388", ((TextView) row.findViewById(R.id.item_select_specially_number_2)).getText().toString());

        grid.performItemClick(row, 0, 0);
        activity.findViewById(R.id.select_specially_number_next).performClick();
        Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(StandIn.selling.goods.get(5).getString("id"), order.getStringExtra("id"));
        assertEquals("4", order.getStringExtra("systematic"));

        shadowOf(activity).receiveResult(order, Activity.RESULT_OK, new Intent().putExtra("orderNo", "D2"));
        assertEquals("D2", shadowOf(activity).getNextStartedActivity().getStringExtra("orderNo"));
    }
}
