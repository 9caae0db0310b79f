package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weigan.loopview.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.mine.CommissionActivity;
import net.welrelia.tongxinbang.ui.dialog.SelectDateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleRecordListActivityTest {
    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13900001111");
    }

    public static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    public static void brokerage(String kind, String id, String day, int price, String projectName) {
        JSONObject brokerage = new JSONObject();
        brokerage.put("kind", kind);
        brokerage.put("id", id);
        brokerage.put("brokerageTime", day);
        brokerage.put("brokeragePrice", price);
        brokerage.put("projectName", projectName);
        StandIn.stock.brokerages.add(brokerage);
    }

    /** A number the store sold today, as the selling server keeps it; 20 of its commission paid today, 30 due later. */
    public static void numberSale(JSONObject user) {
        JSONObject number = StandIn.selling.goods.get(1);
        number.put("sold", true);
        JSONObject order = new JSONObject();
        order.put("orderNo", "D1");
        order.put("storeId", user.getString("storeId"));
        order.put("mobile", number.getString("mobile"));
        order.put("goodsId", number.getString("id"));
        order.put("setMealName", "全球通畅享58元");
        order.put("totalPrice", 100);
        order.put("payStatus", "1");
        order.put("createTime", System.currentTimeMillis());
        StandIn.selling.orders.add(order);
        brokerage("NSale", "D1", day(0), 20, "首月返费");
        brokerage("NSale", "D1", day(40), 30, "次月返费");
    }

    static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void numberSalesShowTheirCommissionAndTheDateFilterNarrowsThem() {
        numberSale(user);
        SaleRecordListActivity activity = Robolectric.setupActivity(SaleRecordListActivity.class);
        StandIn.await(() -> activity.findViewById(R.id.sale_record_list) != null
                && ((RecyclerView) activity.findViewById(R.id.sale_record_list)).getAdapter().getItemCount() == 1);
        RecyclerView list = activity.findViewById(R.id.sale_record_list);
        View row = StandIn.row(list, 0);
        assertEquals("135****0002", text(row, R.id.item_sale_record_list_1));
        assertEquals("20/50", text(row, R.id.item_sale_record_list_4));
        assertEquals("1张", text(activity.findViewById(android.R.id.content), R.id.sale_record_list_soldCard));

        row.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("D1", detailIntent.getStringExtra("id"));
        Activity detail = Robolectric.buildActivity(NSaleRecordDetailActivity.class, detailIntent).setup().get();
        StandIn.await(() -> texts(detail.getWindow().getDecorView(), new ArrayList<>()).contains("全球通"));
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains("¥30"));
        assertTrue(shown.contains(day(0)));
        assertTrue(shown.contains("已支付"));

        activity.findViewById(R.id.sale_record_list_money_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.sale_record_list_date).performClick();
        StandIn.await(() -> activity.getSupportFragmentManager().getFragments().size() == 3);
        SelectDateDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectDateDialog) dialog = (SelectDateDialog) fragment;
        }
        ((LoopView) dialog.getView().findViewById(R.id.dialog_select_date_lv1)).setCurrentPosition(Calendar.getInstance().get(Calendar.YEAR) - 1 - 2007);
        dialog.getView().findViewById(R.id.dialog_select_date_enter).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("0张", text(activity.findViewById(android.R.id.content), R.id.sale_record_list_soldCard));
    }

    @Test
    public void broadbandSalesShowOnTheSecondTab() {
        JSONObject sale = new JSONObject();
        sale.put("id", "B1");
        sale.put("storeId", user.getString("storeId"));
        sale.put("mobile", "13912345678");
        sale.put("setMeal", "宽带100M");
        sale.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        sale.put("saleUserName", "王五");
        sale.put("status", "已装机");
        StandIn.stock.broadband.add(sale);
        brokerage("BBSale", "B1", day(0), 50, "宽带佣金");

        SaleRecordListActivity activity = Robolectric.setupActivity(SaleRecordListActivity.class);
        StandIn.await(() -> activity.findViewById(R.id.bb_sale_record_list) != null);
        ((ViewPager) activity.findViewById(R.id.sale_record_list_ViewPager)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.bb_sale_record_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        View row = StandIn.row(list, 0);
        assertEquals("139****5678", text(row, R.id.item_sale_record_list_1));
        assertEquals("50/50", text(row, R.id.item_sale_record_list_4));

        row.performClick();
        Activity detail = Robolectric.buildActivity(BBSaleRecordDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StandIn.await(() -> texts(detail.getWindow().getDecorView(), new ArrayList<>()).contains("王五"));
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains("已装机"));
        assertTrue(shown.contains("50"));
        assertTrue(shown.contains("张三"));
    }
}
