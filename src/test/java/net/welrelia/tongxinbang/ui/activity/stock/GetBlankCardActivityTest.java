package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.mine.AddressManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GetBlankCardActivityTest {

    @Test
    public void whiteCardsAreAppliedForOnceTheStockIsLow() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        ShoppingCertActivityTest.address(user);
        GetBlankCardActivity activity = Robolectric.setupActivity(GetBlankCardActivity.class);
        EditText address = activity.findViewById(R.id.getBlank_card_address);
        StandIn.await(() -> "北京市北京市建国路88号".contentEquals(address.getText()));
        assertEquals("可领白卡库存：0张", ((TextView) activity.findViewById(R.id.getBlank_card_count)).getText().toString());
        assertFalse(activity.findViewById(R.id.getBlank_card_number_rb2).isEnabled());

        activity.findViewById(R.id.getBlank_card_name_arrow).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, pick.intent).setup().get();
        RecyclerView list = addresses.findViewById(R.id.address_manage_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        StandIn.row(list, 0).findViewById(R.id.item_address_manage_list_top_ll).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京市北京市朝阳区建国路88号", address.getText().toString());

        activity.findViewById(R.id.getBlank_card_number_rb1).performClick();
        activity.findViewById(R.id.getBlank_card_submit).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("申请成功", StandIn.toast());
        assertEquals(10, (int) StandIn.stock.whiteCards.get(user.getString("storeId")));
        assertEquals("白卡", StandIn.stock.orders.get(0).getJSONArray("goodsList").getJSONObject(0).getString("ordersType"));

        GetBlankCardActivity again = Robolectric.setupActivity(GetBlankCardActivity.class);
        TextView count = again.findViewById(R.id.getBlank_card_count);
        StandIn.await(() -> "可领白卡库存：10张".contentEquals(count.getText()));
        again.findViewById(R.id.getBlank_card_submit).performClick();
        assertEquals("库存数小于10张才能申请", StandIn.toast());
        assertTrue(!again.isFinishing());
    }
}
