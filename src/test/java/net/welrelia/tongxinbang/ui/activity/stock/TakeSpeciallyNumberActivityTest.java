package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TakeSpeciallyNumberActivityTest {

    @Test
    public void aChosenNumberGoesIntoTheCartAndOnToTheOrder() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        TakeSpeciallyNumberActivity activity = Robolectric.setupActivity(TakeSpeciallyNumberActivity.class);
        RecyclerView list = activity.findViewById(R.id.take_specially_number_list);
        TextView cartCount = activity.findViewById(R.id.titlebar_take_spec_number_shoppingNumber);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && "0".contentEquals(cartCount.getText()));
        View row = StandIn.row(list, 1);
        assertEquals("13866668888", ((TextView) row.findViewById(R.id.item_select_specially_number_1)).getText().toString());
        assertEquals("¥300.0", ((TextView) row.findViewById(R.id.item_select_specially_number_2)).getText().toString());

        row.performClick();
        activity.findViewById(R.id.take_specially_number_add).performClick();
        StandIn.await(() -> "1".contentEquals(cartCount.getText()));
        assertEquals("13866668888", StandIn.stock.carts.get(user.getString("storeId")).get(0).getString("shopName"));

        activity.findViewById(R.id.take_specially_number_buy).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<ShoppingCartBean> items = order.getParcelableArrayListExtra("shoppingCartList");
        assertEquals(1, items.size());
        assertEquals(300f, items.get(0).getShopPrice(), 0);
    }
}
