package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCertActivityTest {

    /** A default address of the user's store, as the address screen leaves it. */
    static void address(JSONObject user) {
        JSONObject address = new JSONObject();
        address.put("id", "100");
        address.put("storeId", user.getString("storeId"));
        address.put("province", "北京市");
        address.put("city", "北京市");
        address.put("county", "朝阳区");
        address.put("address", "建国路88号");
        address.put("postcode", "100020");
        address.put("mailingUserName", "李四");
        address.put("mailingUserMobile", "13700001234");
        address.put("isSelected", "1");
        StandIn.stock.addresses.add(address);
    }

    private static JSONObject item(String mobile) {
        JSONObject number = StandIn.selling.goods.stream().filter(g -> mobile.equals(g.getString("mobile"))).findFirst().get();
        JSONObject item = new JSONObject();
        item.put("shopId", number.getString("id"));
        item.put("shopName", mobile);
        item.put("shopPrice", number.getFloatValue("batchPrice"));
        item.put("shopType", 1);
        item.put("shopCount", 1);
        return item;
    }

    @Test
    public void theTickedItemsAreOrderedAndLeaveTheCartThoughThePaymentAnswersUnpaid() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        address(user);
        List<JSONObject> cart = new CopyOnWriteArrayList<>();
        cart.add(item("13888888888"));
        cart.add(item("13866668888"));
        StandIn.stock.carts.put(user.getString("storeId"), cart);

        ShoppingCertActivity activity = Robolectric.setupActivity(ShoppingCertActivity.class);
        RecyclerView list = activity.findViewById(R.id.shopping_cert_list);
        TextView count = activity.findViewById(R.id.shopping_cert_totalCount);
        TextView money = activity.findViewById(R.id.shopping_cert_totalMoney);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("合计：¥1100.0", money.getText().toString());
        StandIn.row(list, 0).findViewById(R.id.item_shopping_cert_specially_iv).performClick();
        assertEquals("已选1件", count.getText().toString());
        assertEquals("合计：¥300.0", money.getText().toString());

        activity.findViewById(R.id.shopping_cert_toPay).performClick();
        ShadowActivity.IntentForResult confirmIntent = shadowOf(activity).getNextStartedActivityForResult();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent.intent).setup().get();
        StandIn.await(() -> "李四".contentEquals(((TextView) confirm.findViewById(R.id.order_confirm_name)).getText()));
        confirm.findViewById(R.id.order_confirm_payWay_2).performClick();
        confirm.findViewById(R.id.order_confirm_submit).performClick();
        StandIn.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        assertEquals(30000, JSONObject.parseObject(payment.intent.getStringExtra("charge")).getIntValue("amount"));
        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(confirm).receiveResult(payment.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        assertEquals("支付失败", StandIn.toast());
        assertFalse(confirm.isFinishing());
        JSONObject order = StandIn.stock.orders.get(0);
        assertEquals("1", order.getString("ordersStatus"));
        assertEquals("北京市北京市朝阳区建国路88号", order.getString("receiveAddress"));

        confirm.findViewById(R.id.titlebar_left).performClick();
        shadowOf(activity).receiveResult(confirmIntent.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        StandIn.await(() -> cart.size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("13888888888", cart.get(0).getString("shopName"));
    }
}
