package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import java.util.Collections;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.RealNameSimpleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    private static RealNameSimpleBean.DataBean detail(JSONObject number) {
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("data", StandIn.selling.detail(number));
        return new Gson().fromJson(reply.toJSONString(), RealNameSimpleBean.class).getData();
    }

    private static OrderActivity open(RealNameSimpleBean.DataBean data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("data", data)
                .putExtra("selectCardTime", "2024-05-01 10:00:00");
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    @Test
    public void ordersTheQueriedNumberWithItsDefaultMealAndPaysThroughPingpp() {
        JSONObject number = StandIn.selling.goods.get(1);
        OrderActivity activity = open(detail(number));
        assertEquals(number.getString("mobile"), ((TextView) activity.findViewById(R.id.order_detail_number_selected)).getText().toString());

        activity.findViewById(R.id.order_detail_pay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("合计：¥108.0", ((TextView) popup.getContentView().findViewById(R.id.item_select_pay_way_totalPrice)).getText().toString());
        popup.getContentView().findViewById(R.id.item_select_pay_way_2).performClick();

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        JSONObject charge = JSONObject.parseObject(payment.intent.getStringExtra("charge"));
        JSONObject order = StandIn.selling.findOrder(charge.getString("order_no"));
        assertEquals("wx", charge.getString("channel"));
        assertEquals("全球通畅享58元", order.getString("setMealName"));
        assertEquals("2", order.getString("payType"));

        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(activity).receiveResult(payment.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        assertEquals("支付失败", StandIn.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDefaultMealListedAfterAnotherIsTheOneChargedAndOrdered() {
        RealNameSimpleBean.DataBean data = detail(StandIn.selling.goods.get(1));
        Collections.reverse(data.getListMeal());
        OrderActivity activity = open(data);

        activity.findViewById(R.id.order_detail_pay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("合计：¥108.0", ((TextView) popup.getContentView().findViewById(R.id.item_select_pay_way_totalPrice)).getText().toString());
        popup.getContentView().findViewById(R.id.item_select_pay_way_2).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        JSONObject charge = JSONObject.parseObject(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("charge"));
        assertEquals("全球通畅享58元", StandIn.selling.findOrder(charge.getString("order_no")).getString("setMealName"));
    }
}
