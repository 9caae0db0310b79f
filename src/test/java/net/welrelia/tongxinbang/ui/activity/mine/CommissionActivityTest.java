package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.manage.SaleRecordListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthsCommissionOpensItsDetailByDayAndKind() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        SaleRecordListActivityTest.numberSale(user);
        CommissionActivity activity = Robolectric.buildActivity(CommissionActivity.class, new Intent().putExtra("flag", "NSale")).setup().get();
        RecyclerView list = activity.findViewById(R.id.commission_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("20", text(activity.getWindow().getDecorView(), R.id.commission_money));
        View row = StandIn.row(list, 0);
        assertEquals(SaleRecordListActivityTest.day(0), text(row, R.id.item_commission_list_date));
        assertEquals("20元", text(row, R.id.item_commission_list_money));

        row.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        CommissionDetailActivity detail = Robolectric.buildActivity(CommissionDetailActivity.class, detailIntent).setup().get();
        RecyclerView details = detail.findViewById(R.id.commission_detail_list);
        StandIn.await(() -> details.getAdapter().getItemCount() == 1);
        View line = StandIn.row(details, 0);
        assertEquals("13512340002", text(line, R.id.item_commission_detail_list_2));
        assertEquals("首月返费", text(line, R.id.item_commission_detail_list_3));
        assertEquals("¥20", text(line, R.id.item_commission_detail_list_4));

        CommissionActivity broadband = Robolectric.buildActivity(CommissionActivity.class, new Intent().putExtra("flag", "BBSale")).setup().get();
        StandIn.await(() -> "0".equals(text(broadband.getWindow().getDecorView(), R.id.commission_money)));
        assertEquals(0, ((RecyclerView) broadband.findViewById(R.id.commission_list)).getAdapter().getItemCount());
    }
}
