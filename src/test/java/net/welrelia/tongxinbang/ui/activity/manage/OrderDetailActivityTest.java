package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    /** The order screen for a catalogue number, as the number screens start it. */
    static <T extends Activity> T open(Class<T> type, JSONObject number, String systematic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", number.getString("id"))
                .putExtra("systematic", systematic).putExtra("shopType", "3").putExtra("selectCardTime", "2024-05-01 10:00:00");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TextView mobile = activity.findViewById(R.id.order_detail_number_selected);
        StandIn.await(() -> mobile.getText().toString().equals(number.getString("mobile")));
        return activity;
    }

    @Test
    public void aFreeMealWithAScannedCardIsOrderedWithoutPayment() {
        JSONObject number = StandIn.selling.goods.get(0);
        OrderDetailActivity activity = open(OrderDetailActivity.class, number, "1");
        View pay = activity.findViewById(R.id.order_detail_pay);
        View submit = activity.findViewById(R.id.order_detail_submit);
        assertEquals(View.VISIBLE, pay.getVisibility());

        // 预存100元送100元 (¥100) chosen under the first meal goes with it when a meal without activities is opened.
        ((ExpandableListView) activity.findViewById(R.id.order_detail_activity)).expandGroup(0);
        ExpandableListView meals = activity.findViewById(R.id.order_detail_elv);
        meals.expandGroup(1);
        assertFalse(meals.isGroupExpanded(0));
        assertEquals(View.VISIBLE, submit.getVisibility());

        activity.findViewById(R.id.order_detail_inputCode_scanCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "898600112233445"));

        submit.performClick();
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        JSONObject order = StandIn.selling.findOrder(result.getStringExtra("orderNo"));
        assertEquals(number.getString("mobile"), result.getStringExtra("phoneNo"));
        assertEquals("898600112233445", order.getString("cardCode"));
        assertEquals("1", order.getString("payStatus"));
        assertTrue(order.getString("activityName") == null || order.getString("activityName").isEmpty());
        assertEquals(0f, order.getFloatValue("totalPrice"), 0f);
        assertTrue(number.getBooleanValue("sold"));
    }

    @Test
    public void aPaidOrderGoesToPingppWhichAnswersUnpaid() {
        JSONObject number = StandIn.selling.goods.get(1);
        OrderDetailActivity activity = open(OrderDetailActivity.class, number, "1");
        ((EditText) activity.findViewById(R.id.order_detail_inputCode_et)).setText("898600112233446");
        activity.findViewById(R.id.order_detail_pay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("合计：¥108.0", ((TextView) popup.getContentView().findViewById(R.id.item_select_pay_way_totalPrice)).getText().toString());
        popup.getContentView().findViewById(R.id.item_select_pay_way_1).performClick();

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        JSONObject charge = JSONObject.parseObject(payment.intent.getStringExtra("charge"));
        assertEquals(10800, charge.getIntValue("amount"));
        assertEquals("alipay", charge.getString("channel"));
        assertEquals("0", StandIn.selling.findOrder(charge.getString("order_no")).getString("payStatus"));

        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(activity).receiveResult(payment.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        assertEquals("支付失败", StandIn.toast());
        assertFalse(activity.isFinishing());

        // Only here, among the tests, does the payment answer paid: the order then goes on to signing.
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success")
                .putExtra("error_msg", "").putExtra("extra_msg", ""));
        assertTrue(activity.isFinishing());
        assertEquals(charge.getString("order_no"), shadowOf(activity).getResultIntent().getStringExtra("orderNo"));
    }

    @Test
    public void aCompulsoryActivityIsCountedInTheTotal() {
        StandIn.selling.meals.get("1").getJSONObject(0).getJSONArray("listPa").getJSONObject(1).put("paPrice", 20f);
        OrderDetailActivity activity = open(OrderDetailActivity.class, StandIn.selling.goods.get(1), "1");
        ((EditText) activity.findViewById(R.id.order_detail_inputCode_et)).setText("898600112233446");
        activity.findViewById(R.id.order_detail_pay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("合计：¥128.0", ((TextView) popup.getContentView().findViewById(R.id.item_select_pay_way_totalPrice)).getText().toString());
    }
}
