package com.jalnovia.cm10085.kaihu.step4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.ralvivan.sdkdefault.mediator.RelayReader;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.ReaderPeer;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.kaihu.ElectronicWorkOrderActivity;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuSuccessActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderPeer.class)
public class SimNumberBtActivityTest {
    private static final String ICCID = "89860012345678901234";
    private volatile String written;

    /** The Bluetooth writer with a blank SIM card: tells its ICCID, takes what is written. */
    private final ReaderPeer.Device writer = (fromApp, toApp) -> {
        DataInputStream in = new DataInputStream(fromApp);
        byte[] command = new byte[5];
        in.readFully(command);
        byte[] answer = {(byte) 0x90, 0};
        if (Arrays.equals(RelayReader.READ_ICCID, command)) {
            answer = (ICCID + "\u0090\u0000").getBytes(StandardCharsets.ISO_8859_1);
        } else {
            byte[] values = new byte[command[4]];
            in.readFully(values);
            written = new String(values, StandardCharsets.UTF_8);
        }
        toApp.write(new byte[] {(byte) (answer.length + 2), 0});
        toApp.write(answer);
    };

    private static Intent next(Activity activity, Class<?> screen) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tapFirstWriter(Activity activity) {
        RecyclerView devices = activity.findViewById(R.id.bt_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 800);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void theBlankCardIsReadConfirmedSignedOpenedWrittenAndItsWorkOrderSubmitted() throws Exception {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(1);
        ReaderPeer.device = writer;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        JSONObject number = StandIn.routes.kaihu.numbers.get(1);
        number.put("STATUS", "1");
        number.put("PREEMPT_BY", "A1000001");
        StandIn.routes.kaihu.transactions.put("T0001", "13912340888");
        KaiHu.indictSeq = "T0001";
        KaiHu.telNum = "13912340888";
        IdCard card = new IdCard();
        card.setName("张三");
        card.setCardNo("11010519900101123X");
        Intent start = new Intent().putExtra("billId", "13912340888").putExtra("card", card)
                .putExtra("taocan", "{\"productCode\":\"TC58\",\"productName\":\"4G飞享套餐58元\",\"productTariff\":\"58\"}");

        Activity sim = Robolectric.buildActivity(SimNumberBtActivity.class, start).setup().get();
        tapFirstWriter(sim);
        StandIn.await(() -> ICCID.equals(((TextView) sim.findViewById(R.id.input_sn)).getText().toString()));
        sim.findViewById(R.id.sim_confirm).performClick();

        Activity confirm = Robolectric.buildActivity(InfoConfirmActivity.class, next(sim, InfoConfirmActivity.class)).setup().get();
        confirm.findViewById(R.id.info_sign).performClick();
        File sign = new File(App.getImageDir(), "sign.png");
        sign.getParentFile().mkdirs();
        new FileOutputStream(sign).close();
        shadowOf(confirm).receiveResult(next(confirm, SignActivity.class), Activity.RESULT_OK, new Intent().putExtra("path", sign.getPath()));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        confirm.findViewById(R.id.info_submit).performClick();

        Activity write = Robolectric.buildActivity(SimWriteBtActivity.class, next(confirm, SimWriteBtActivity.class)).setup().get();
        tapFirstWriter(write);
        Intent done = next(write, KaihuSuccessActivity.class);
        assertEquals(StandIn.routes.kaihu.accounts.get(0).getString("IMSI") + "|+8613800100500", written);

        Activity success = Robolectric.buildActivity(KaihuSuccessActivity.class, done).setup().get();
        success.findViewById(R.id.next).performClick();
        Activity order = Robolectric.buildActivity(ElectronicWorkOrderActivity.class, next(success, ElectronicWorkOrderActivity.class)).setup().get();
        ((CheckBox) order.findViewById(R.id.ifAgree)).setChecked(true);
        order.findViewById(R.id.done).performClick();
        StandIn.await(() -> "1".equals(StandIn.routes.kaihu.accounts.get(0).getString("ORDER_FLAG"))
                && "成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
    }
}
