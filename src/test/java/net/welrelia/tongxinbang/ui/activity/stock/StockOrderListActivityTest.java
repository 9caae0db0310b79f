package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pingplusplus.android.PaymentActivity;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StockOrderListActivityTest {

    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13900001111");
        ShoppingCertActivityTest.address(user);
    }

    static ShoppingCartBean item(String mobile, int shopType) {
        JSONObject card = StandIn.selling.goods.stream().filter(g -> mobile.equals(g.getString("mobile"))).findFirst().get();
        ShoppingCartBean item = new ShoppingCartBean();
        item.setShopId(card.getString("id"));
        item.setShopName(mobile);
        item.setShopPrice(card.getFloatValue("batchPrice"));
        item.setShopType(shopType);
        if (shopType == 2) {
            ShoppingCartBean.ListCardBean listCard = new ShoppingCartBean.ListCardBean();
            listCard.setShopId(card.getIntValue("id"));
            listCard.setShopName(mobile);
            listCard.setShopPrice(card.getFloatValue("batchPrice"));
            item.setListCard(new ArrayList<>(java.util.Collections.singletonList(listCard)));
        }
        return item;
    }

    /** Orders the items on the confirm screen with one of its pay ways. */
    static OrderConfirmActivity order(int payWay, ShoppingCartBean... items) {
        ArrayList<ShoppingCartBean> list = new ArrayList<>(java.util.Arrays.asList(items));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("shoppingCartList", list)).setup().get();
        StandIn.await(() -> ((TextView) confirm.findViewById(R.id.order_confirm_name)).length() > 0);
        confirm.findViewById(payWay).performClick();
        confirm.findViewById(R.id.order_confirm_submit).performClick();
        StandIn.await(() -> "提交订单成功".equals(StandIn.toast()));
        return confirm;
    }

    private static String value(ViewGroup detail, String title) {
        for (int i = 0; i < detail.getChildCount(); i++) {
            TextView titleView = detail.getChildAt(i).findViewById(R.id.two_text_view_item_1);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return ((TextView) detail.getChildAt(i).findViewById(R.id.two_text_view_item_2)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void anUnpaidOrderOffersItsPaymentAndOpensItsDetail() {
        OrderConfirmActivity confirm = order(R.id.order_confirm_payWay_2, item("13866668888", 1));
        StandIn.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);

        StockOrderListActivity activity = Robolectric.setupActivity(StockOrderListActivity.class);
        RecyclerView list = activity.findViewById(R.id.stock_order_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        View row = StandIn.row(list, 0);
        Button pay = row.findViewById(R.id.item_stock_order_button_2);
        StandIn.await(() -> pay.getText().toString().startsWith("付款("));
        assertEquals("未付款", ((Button) row.findViewById(R.id.item_stock_order_button_3)).getText().toString());
        assertEquals("未发货", ((Button) row.findViewById(R.id.item_stock_order_button_4)).getText().toString());
        ViewGroup goods = (ViewGroup) ((ViewGroup) row.findViewById(R.id.item_stock_order_top)).getChildAt(0);
        assertEquals("13866668888", ((TextView) goods.getChildAt(1)).getText().toString());

        pay.performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StandIn.stock.orders.get(0).getString("orderNo"), JSONObject.parseObject(payment.intent.getStringExtra("charge")).getString("order_no"));
        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(activity).receiveResult(payment.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        assertEquals("no payment channel", StandIn.toast());

        row.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        StockOrderDetailActivity detail = Robolectric.buildActivity(StockOrderDetailActivity.class, detailIntent).setup().get();
        ViewGroup rows = detail.findViewById(R.id.stock_order_detail_ll);
        StandIn.await(() -> rows.getChildCount() > 0);
        assertEquals("未付款", value(rows, "订单状态"));
        assertEquals("北京市北京市朝阳区建国路88号", value(rows, "收货地址"));
        assertEquals("¥300.0", value(rows, "订单金额"));
        assertEquals("¥0", value(rows, "实付金额"));
        assertTrue(value(rows, "下单时间").length() == 19);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        for (int i = 0; i < 31; i++) {
            JSONObject order = new JSONObject();
            order.put("storeId", user.getString("storeId"));
            order.put("ordersId", String.valueOf(i));
            order.put("orderNo", "N" + i);
            order.put("ordersStatus", "2");
            order.put("payType", "3");
            StandIn.stock.orders.add(order);
        }
        StockOrderListActivity activity = Robolectric.setupActivity(StockOrderListActivity.class);
        RecyclerView list = activity.findViewById(R.id.stock_order_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 30);
        TwinklingRefreshLayout layout = activity.findViewById(R.id.stock_order_RefreshLayout);
        RefreshListenerAdapter pull = ReflectionHelpers.getField(layout, "listener");
        StandIn.stock.orders.add(null); // the server fails on the next request
        pull.onLoadMore(layout);
        StandIn.await(() -> "未知错误（500）".equals(StandIn.toast()));
        StandIn.stock.orders.remove(null);
        pull.onLoadMore(layout);
        StandIn.await(() -> list.getAdapter().getItemCount() == 31);
    }
}
