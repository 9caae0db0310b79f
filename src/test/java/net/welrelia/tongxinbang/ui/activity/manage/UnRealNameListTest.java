package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnRealNameListTest {
    private JSONObject reading, unpaid, registered;
    private UnRealNameListActivity list;
    private RecyclerView rows;

    @Before
    public void signIn() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13800138000");
        reading = Flow.order(user, "13912345601");
        // not paid yet: the order screen made its charge, nothing is signed
        unpaid = Flow.order(user, "13912345602");
        StandIn.selling.realNames.remove(unpaid);
        order(unpaid).put("payStatus", "0");
        JSONObject charge = new JSONObject();
        charge.put("id", "ch_" + unpaid.getString("ordersNo"));
        charge.put("order_no", unpaid.getString("ordersNo"));
        charge.put("amount", 5000);
        StandIn.selling.charges.add(charge);
        // registered by the reviewer
        registered = Flow.order(user, "13912345603");
        registered.put("status", "done");
        registered.put("huanxinAccount", StandIn.realName.reviewer);
        order(registered).put("createTime", 0L);
        Flow.order(StandIn.routes.addUser("13800138001", "x"), "13912345604");
        list = Flow.launch(UnRealNameListActivity.class, new Intent());
        rows = list.findViewById(R.id.unRealName_list);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 3);
    }

    private static JSONObject order(JSONObject record) {
        return StandIn.selling.findOrder(record.getString("ordersNo"));
    }

    private TextView cell(JSONObject order, int id) {
        Flow.layOut(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView number = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_unRealName_list_number);
            if (number.getText().toString().equals(order.getString("realNameMobile"))) {
                return rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            }
        }
        throw new AssertionError("no row for " + order);
    }

    @Test
    public void aSignedOrderContinuesWithTheCard() {
        assertEquals("签名已完成，待读取身份证", cell(reading, R.id.item_unRealName_list_status).getText().toString());
        cell(reading, R.id.item_unRealName_list_continue).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(reading.getString("realNameId"), next.getStringExtra("realNameId"));
        assertEquals(reading.getString("realNameMobile"), next.getStringExtra("phoneNo"));
    }

    @Test
    public void aPaidOrderIsRefunded() {
        cell(reading, R.id.item_unRealName_list_refund).performClick();
        StandIn.await(() -> "已退款".equals(cell(reading, R.id.item_unRealName_list_status).getText().toString()));
        assertEquals(true, order(reading).getBooleanValue("refunded"));
    }

    @Test
    public void anUnpaidOrderGoesToPaymentAndStaysUnpaid() {
        assertEquals("订单已提交，待支付", cell(unpaid, R.id.item_unRealName_list_status).getText().toString());
        cell(unpaid, R.id.item_unRealName_list_continue).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(list).peekNextStartedActivityForResult();
        assertEquals("ch_" + unpaid.getString("ordersNo"), JSONObject.parseObject(pay.intent.getStringExtra("charge")).getString("id"));
        Activity payment = Flow.launch(PaymentActivity.class, pay.intent);
        Flow.back(payment, list);
        assertEquals("支付失败", StandIn.toast());
    }

    @Test
    public void aRegisteredOrderOpensItsChatAndMessagesNotify() {
        Flow.tapRow(rows, 2);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(registered.getString("realNameId"), chat.getStringExtra("realNameId"));
        assertEquals(StandIn.realName.reviewer, chat.getStringExtra("toUsername"));

        // a message from the service desk arrives while the list is open
        TextMessage text = TextMessage.obtain("实名已通过");
        text.setExtra("{\"displayName\":\"客服\",\"mobile\":\"" + registered.getString("realNameMobile") + "\"}");
        RongIMClient.connect(StandIn.realName.reviewer, new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode code) {
            }
        });
        RongIMClient.getInstance().sendMessage(Message.obtain("store1", Conversation.ConversationType.PRIVATE, text), null, null, null);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("客服", shadowOf(notification).getContentTitle().toString());
        assertEquals("实名已通过", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void detailShowsTheOrder() {
        UnRealNameDetailActivity detail = Flow.launch(UnRealNameDetailActivity.class,
                new Intent().putExtra("id", reading.getString("realNameId")));
        RecyclerView list = detail.findViewById(R.id.unRealName_detail_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 9);
        Flow.layOut(list);
        TextView meal = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.item_unRealName_list_detail_2);
        assertEquals("全球通畅享58元", meal.getText().toString());
        TextView price = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_unRealName_list_detail_2);
        assertEquals("¥50", price.getText().toString());
    }
}
