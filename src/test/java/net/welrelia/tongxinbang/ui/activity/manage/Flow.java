package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import net.welrelia.tongxinbang.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** Steps of the real-name screens: a store's order as signing leaves it, and moving between screens. */
final class Flow {
    static final String CUSTOMER = "13912345678";

    /**
     * The signed-in store's paid order for the number and its real-name record, as selling and
     * signing leave them; returns the record.
     */
    static JSONObject order(JSONObject user, String mobile) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", "D" + mobile);
        order.put("storeId", user.getString("storeId"));
        order.put("mobile", mobile);
        order.put("setMealName", "全球通畅享58元");
        order.put("totalPrice", 50f);
        order.put("payStatus", "1");
        order.put("createTime", System.currentTimeMillis());
        StandIn.selling.orders.add(order);
        JSONObject record = new JSONObject(true);
        record.put("realNameId", "RN" + mobile);
        record.put("storeId", user.getString("storeId"));
        record.put("realNameMobile", mobile);
        record.put("ordersNo", order.getString("orderNo"));
        record.put("signatureUrl", "sign_" + mobile + ".png");
        record.put("status", "signed");
        StandIn.selling.realNames.add(record);
        return record;
    }

    /** RealNameActivity as SignActivity opens it for the order. */
    static RealNameActivity realName(JSONObject order) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RealNameActivity.class);
        intent.putExtra("orderNo", order.getString("ordersNo"));
        intent.putExtra("phoneNo", order.getString("realNameMobile"));
        intent.putExtra("realNameId", order.getString("realNameId"));
        intent.putExtra("signFileName", order.getString("signatureUrl"));
        intent.putExtra("orderCreateTime", "20240101120000");
        intent.putExtra("selectCardTime", "20240101120100");
        intent.putExtra("signTime", "20240101120200");
        return launch(RealNameActivity.class, intent);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, which must be of the given type. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, shadowOf(from).getNextStartedActivity());
    }

    /** Hands the finished child's result to the parent that started it for a result. */
    static void back(Activity child, Activity parent) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).getNextStartedActivity();
        assertEquals(child.getClass().getName(), started.intent.getComponent().getClassName());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The screen's surface comes up, as the window system reports it. */
    static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1440);
        }
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Lays the list out and taps the row. */
    static void tapRow(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        row.itemView.performClick();
    }
}
