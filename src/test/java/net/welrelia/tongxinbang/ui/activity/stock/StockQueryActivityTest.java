package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockQueryActivityTest {

    @Test
    public void anOfflineOrderComesIntoStock() {
        StandIn.start();
        ShoppingCertActivityTest.address(StandIn.signIn("13900001111"));
        OrderConfirmActivity confirm = StockOrderListActivityTest.order(R.id.order_confirm_payWay_1,
                StockOrderListActivityTest.item("13888888888", 1), StockOrderListActivityTest.item("13712340005", 2));
        assertTrue(confirm.isFinishing());

        StockQueryActivity activity = Robolectric.setupActivity(StockQueryActivity.class);
        RecyclerView list = activity.findViewById(R.id.stock_query_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2张", ((TextView) activity.findViewById(R.id.stock_query_total)).getText().toString());
        assertEquals("810.0", ((TextView) activity.findViewById(R.id.stock_query_money)).getText().toString());
        assertEquals("流量卡", ((TextView) StandIn.row(list, 1).findViewById(R.id.item_stock_query_list_2)).getText().toString());
    }
}
