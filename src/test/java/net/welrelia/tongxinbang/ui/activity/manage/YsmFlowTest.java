package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class YsmFlowTest {
    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13900001111");
    }

    @Test
    public void aYsmNumberIsChosenAndOrderedThenRegistered() {
        SelNumberCard2Activity select = Robolectric.setupActivity(SelNumberCard2Activity.class);
        GridView grid = select.findViewById(R.id.sel_number_card2_GridView);
        StandIn.await(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        select.findViewById(R.id.sel_number_card2_next).performClick();
        ShadowActivity.IntentForResult toOrder = shadowOf(select).getNextStartedActivityForResult();
        assertEquals("YSM" + user.getString("storeId"), toOrder.intent.getStringExtra("ysmAccount"));

        OrderDetail2Activity order = Robolectric.buildActivity(OrderDetail2Activity.class, toOrder.intent).setup().get();
        TextView mobile = order.findViewById(R.id.order_detail2_number_selected);
        StandIn.await(() -> mobile.getText().toString().equals("18712340001"));
        // 学生流量包 (¥10) chosen under the first meal goes with it when 动感地带0元, without activities, is opened.
        ((ExpandableListView) order.findViewById(R.id.order_detail2_activity)).expandGroup(0);
        ((ExpandableListView) order.findViewById(R.id.order_detail2_elv)).expandGroup(1);
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_detail2_submit).getVisibility());
        ((EditText) order.findViewById(R.id.order_detail2_inputCode_et)).setText("89860011223344556677");
        order.findViewById(R.id.order_detail2_submit).performClick();
        StandIn.await(order::isFinishing);
        Intent placed = shadowOf(order).getResultIntent();
        JSONObject saved = StandIn.selling.findOrder(placed.getStringExtra("orderNo"));
        assertEquals("89860011223344556677", saved.getString("cardCode"));
        assertEquals(toOrder.intent.getStringExtra("ysmAccount"), saved.getString("ysmAccount"));
        assertTrue(saved.getString("activityName") == null || saved.getString("activityName").isEmpty());
        assertEquals(0f, saved.getFloatValue("totalPrice"), 0f);

        shadowOf(select).receiveResult(toOrder.intent, Activity.RESULT_OK, placed);
        Intent toRealName = shadowOf(select).getNextStartedActivity();
        assertEquals(RealName2Activity.class.getName(), toRealName.getComponent().getClassName());
        RealName2Activity realName = Robolectric.buildActivity(RealName2Activity.class, toRealName).setup().get();

        // The photo step, as RealNameActivity starts it once the face has been checked.
        realName.startActivityForResult(new Intent(realName, TakePhotoActivity.class).putExtra("phoneNo", "18712340001")
                .putExtra("orderNo", saved.getString("orderNo")).putExtra("signFileName", "sign-18712340001.jpg"), 13);
        ShadowActivity.IntentForResult toPhoto = shadowOf(realName).getNextStartedActivityForResult();
        assertEquals(TakePhoto2Activity.class.getName(), toPhoto.intent.getComponent().getClassName());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        TakePhoto2Activity photo = Robolectric.buildActivity(TakePhoto2Activity.class, toPhoto.intent).setup().get();
        photo.findViewById(R.id.take_photo).performClick();
        StandIn.await(photo::isFinishing);
        JSONObject record = StandIn.selling.realNames.get(0);
        assertEquals(saved.getString("ysmAccount"), record.getString("ysmAccount"));
        assertNotNull(StandIn.selling.files.get(record.getString("photoUrl")));

        shadowOf(realName).receiveResult(toPhoto.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        ShadowActivity.IntentForResult toSign = shadowOf(realName).getNextStartedActivityForResult();
        assertEquals(Sign2Activity.class.getName(), toSign.intent.getComponent().getClassName());
        Sign2Activity sign = Robolectric.buildActivity(Sign2Activity.class, toSign.intent).setup().get();
        sign.signResult("data:image/jpeg;base64,AAECAwQ=");
        StandIn.await(sign::isFinishing);
        assertEquals("done", record.getString("status"));

        shadowOf(realName).receiveResult(toSign.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        Intent chat = shadowOf(realName).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("18712340001", chat.getStringExtra("mobile"));
        assertEquals("takePhoto", chat.getStringExtra("source"));
    }

    @Test
    public void aCompulsoryActivityIsCountedInTheTotal() {
        JSONObject compulsory = new JSONObject();
        compulsory.put("paId", 24);
        compulsory.put("paName", "必选包");
        compulsory.put("paPrice", 20f);
        compulsory.put("paDefaultSelect", 2);
        StandIn.selling.meals.get("2").getJSONObject(0).getJSONArray("listPa").add(compulsory);
        SelNumberCard2Activity select = Robolectric.setupActivity(SelNumberCard2Activity.class);
        GridView grid = select.findViewById(R.id.sel_number_card2_GridView);
        StandIn.await(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        select.findViewById(R.id.sel_number_card2_next).performClick();
        OrderDetail2Activity order = Robolectric.buildActivity(OrderDetail2Activity.class, shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        TextView mobile = order.findViewById(R.id.order_detail2_number_selected);
        StandIn.await(() -> mobile.getText().toString().equals("18712340001"));

        assertEquals(View.VISIBLE, order.findViewById(R.id.order_detail2_pay).getVisibility());
        ((EditText) order.findViewById(R.id.order_detail2_inputCode_et)).setText("89860011223344556677");
        order.findViewById(R.id.order_detail2_pay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("合计：¥38.0", ((TextView) popup.getContentView().findViewById(R.id.item_select_pay_way_totalPrice)).getText().toString());
    }
}
