package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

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
public class RechargeActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    /** The view under root that shows text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void looksUpTheNumberAndPaysForCreditAndDataUnpaid() {
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        RecyclerView credit = activity.findViewById(R.id.recharge_first_RecyclerView);
        StandIn.await(() -> credit.getAdapter().getItemCount() == 6);

        ((EditText) activity.findViewById(R.id.recharge_first_phone_et)).setText("13912345678");
        StandIn.await(() -> text(activity.getWindow().getDecorView(), R.id.recharge_first_location).equals("江苏南京 中国移动"));
        credit.measure(0, 0);
        credit.layout(0, 0, 900, 1200);
        credit.getChildAt(2).performClick();
        View nationwide = activity.findViewById(R.id.recharge_first_RechargeBottomItem_1);
        assertEquals("进货价：49.0元", text(nationwide, R.id.recharge_bottom_user_sell_price));
        View province = activity.findViewById(R.id.recharge_first_RechargeBottomItem_2);
        assertEquals(View.VISIBLE, province.getVisibility());
        assertEquals("进货价：48.5元", text(province, R.id.recharge_bottom_user_sell_price));

        province.findViewById(R.id.recharge_bottom_pay).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.item_select_pay_way_1).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject order = StandIn.store.recharges.get(0);
        assertEquals("13912345678", order.getString("chargeMobile"));
        assertEquals(4850, StandIn.selling.charges.get(0).getIntValue("amount"));
        assertEquals("alipay", StandIn.selling.charges.get(0).getString("channel"));
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        Intent unpaid = shadowOf(Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get()).getResultIntent();
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, unpaid);
        assertEquals("支付失败", StandIn.toast());

        // the data tab: sizes in MB and GB, the nationwide offer only for an unlisted province
        ((ViewPager) activity.findViewById(R.id.recharge_ViewPager)).setCurrentItem(1);
        RecyclerView data = activity.findViewById(R.id.recharge_second_RecyclerView);
        StandIn.await(() -> data.getAdapter().getItemCount() == 4);
        ((EditText) activity.findViewById(R.id.recharge_second_phone_et)).setText("18612345678");
        StandIn.await(() -> text(activity.getWindow().getDecorView(), R.id.recharge_second_location).equals("上海上海 中国联通"));
        data.measure(0, 0);
        data.layout(0, 0, 900, 1200);
        data.getChildAt(3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recharge_second_RechargeBottomItem_2).getVisibility());
        activity.findViewById(R.id.recharge_second_RechargeBottomItem_1).findViewById(R.id.recharge_bottom_pay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_select_pay_way_2).performClick();
        StandIn.await(() -> StandIn.selling.charges.size() == 2);
        assertEquals(2048, StandIn.store.recharges.get(1).getIntValue("standard"));
        assertEquals("wx", StandIn.selling.charges.get(1).getString("channel"));

        withText(activity.getWindow().getDecorView(), "充值订单").performClick();
        assertEquals(RechargeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNumberTypedAgainAfterADeletedDigitIsLookedUpAgainOnBothTabs() {
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        View decor = activity.getWindow().getDecorView();
        int[][] tabs = {{R.id.recharge_first_phone_et, R.id.recharge_first_location}, {R.id.recharge_second_phone_et, R.id.recharge_second_location}};
        for (int tab = 0; tab < 2; tab++) {
            ((ViewPager) activity.findViewById(R.id.recharge_ViewPager)).setCurrentItem(tab);
            EditText phone = activity.findViewById(tabs[tab][0]);
            int location = tabs[tab][1];
            phone.setText("1391234567");
            phone.getText().append("8");
            StandIn.await(() -> text(decor, location).equals("江苏南京 中国移动"));
            phone.getText().delete(phone.length() - 1, phone.length());
            assertNotEquals("江苏南京 中国移动", text(decor, location));
            phone.getText().append("8");
            StandIn.await(() -> text(decor, location).equals("江苏南京 中国移动"));
        }
    }

    @Test
    public void theRecordListsPaidRechargesByTab() {
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        ((EditText) activity.findViewById(R.id.recharge_first_phone_et)).setText("13912345678");
        RecyclerView credit = activity.findViewById(R.id.recharge_first_RecyclerView);
        StandIn.await(() -> text(activity.getWindow().getDecorView(), R.id.recharge_first_location).startsWith("江苏"));
        credit.measure(0, 0);
        credit.layout(0, 0, 900, 1200);
        credit.getChildAt(0).performClick();
        for (int i = 1; i <= 2; i++) {
            activity.findViewById(R.id.recharge_first_RechargeBottomItem_1).findViewById(R.id.recharge_bottom_pay).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_select_pay_way_1).performClick();
            int orders = i;
            StandIn.await(() -> StandIn.store.recharges.size() == orders);
        }

        // one paid (as only a test can make it here): it alone is listed, under credit and not under data
        StandIn.store.recharges.get(0).put("chargeStatus", "1");
        JSONObject data = (JSONObject) StandIn.store.recharges.get(1).clone();
        data.put("type", "1");
        data.put("standard", 2048);
        data.put("chargeStatus", "2");
        StandIn.store.recharges.add(data);
        RechargeRecordActivity record = Robolectric.setupActivity(RechargeRecordActivity.class);
        RecyclerView paid = record.findViewById(R.id.recharge_record_first_list);
        StandIn.await(() -> paid.getAdapter().getItemCount() == 1);
        paid.measure(0, 0);
        paid.layout(0, 0, 900, 1200);
        View row = paid.getChildAt(0);
        assertEquals("13912345678", text(row, R.id.item_recharge_record_list_mobile));
        assertEquals("话费10元", text(row, R.id.item_recharge_record_list_standard));
        assertEquals("充值成功", text(row, R.id.item_recharge_record_list_status));
        ((ViewPager) record.findViewById(R.id.recharge_record_ViewPager)).setCurrentItem(1);
        RecyclerView dataList = record.findViewById(R.id.recharge_record_second_list);
        StandIn.await(() -> dataList.getAdapter().getItemCount() == 1);
        dataList.measure(0, 0);
        dataList.layout(0, 0, 900, 1200);
        assertEquals("流量2G", text(dataList.getChildAt(0), R.id.item_recharge_record_list_standard));
    }
}
