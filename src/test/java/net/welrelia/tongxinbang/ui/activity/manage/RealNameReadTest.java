package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;
import com.cmcc.nativepackage.HuaShiReadTest;
import com.cmcc.nativepackage.KaerReadTest;
import com.cmcc.nativepackage.ReaderPeer;
import com.cmcc.nativepackage.SenterReadTest;
import com.cmcc.nativepackage.SunriseReadTest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.ui.dialog.SearchBtDeviceListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import readerstub.KaerServer;
import readerstub.SenterServer;
import readerstub.SunriseServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderPeer.class, SenterReadTest.Card.class})
public class RealNameReadTest {
    private static final String MAC = "00:11:22:33:44:55";
    private JSONObject order;

    @Before
    public void signIn() {
        StandIn.start();
        order = Flow.order(StandIn.signIn("13800138000"), Flow.CUSTOMER);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
    }

    /** Picks the reading way and the paired reader in the device dialog. */
    private static void readWith(RealNameActivity activity, int way) {
        RecyclerView ways = activity.findViewById(R.id.realName_type_list);
        Flow.tapRow(ways, way);
        StandIn.await(() -> dialog(activity) != null && dialog(activity).getView() != null);
        Flow.tapRow(dialog(activity).getView().findViewById(R.id.dialog_bt_device_paired_list), 0);
    }

    private static SearchBtDeviceListDialog dialog(RealNameActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchBtDeviceListDialog) return (SearchBtDeviceListDialog) fragment;
        }
        return null;
    }

    /** The card reaches the server and the video step opens with it. */
    private IdentityBean uploadedAndOnToVideo(RealNameActivity activity) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecorderVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(Cards.NUMBER, order.getString("cardNo"));
        assertEquals(Cards.NAME, order.getString("userName"));
        assertEquals("1", order.getString("readCardType"));
        assertNotNull(StandIn.selling.files.get(order.getString("avatarUrl")));
        IdentityBean bean = video.getParcelableExtra("identityBean");
        assertEquals(Cards.NUMBER, bean.getCardNo());
        assertEquals(order.getString("realNameId"), video.getStringExtra("realNameId"));
        return bean;
    }

    @Test
    public void huaShiReaderReadsTheCard() {
        ReaderPeer.device = HuaShiReadTest.reader(Cards.record().length + 2, Cards.record());
        RealNameActivity activity = Flow.realName(order);
        readWith(activity, 1);
        uploadedAndOnToVideo(activity);
        assertEquals("19900101", order.getString("birthday"));
        assertEquals("2015.01.01-2035.01.01", order.getString("cardValidity"));
    }

    @Test
    public void aFailedReadUploadsNothing() {
        ReaderPeer.device = HuaShiReadTest.reader(12, new byte[10]);
        RealNameActivity activity = Flow.realName(order);
        readWith(activity, 1);
        StandIn.await(() -> "读取信息失败".equals(StandIn.toast()));
        assertNull(order.getString("cardNo"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A card valid 2000.01.01-2010.01.01. */
    private static byte[] expiredCard() {
        byte[] text = Cards.text();
        byte[] period = "2000010120100101".getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(period, 0, text, 188, period.length);
        return Cards.concat(text, Cards.photo());
    }

    /** Reads with the reading way once the server's time has come; the card is refused as expired. */
    private void refusedAsExpired(int way) {
        RealNameActivity activity = Flow.realName(order);
        StandIn.await(() -> ReflectionHelpers.getField(activity, "serverDate") != null);
        readWith(activity, way);
        StandIn.await(() -> activity.getString(R.string.realName_id_tip_3).equals(StandIn.toast()));
        assertNull(order.getString("cardNo"));
    }

    @Test
    public void aCardExpiredByTheServersClockIsRefused() {
        byte[] record = expiredCard();
        ReaderPeer.device = HuaShiReadTest.reader(record.length + 2, record);
        refusedAsExpired(1);
    }

    @Test
    public void sunriseReaderRefusesAnExpiredCard() throws IOException {
        try (SunriseServer server = new SunriseServer()) {
            System.setProperty("reader.sunrise.port", String.valueOf(server.getPort()));
            ReaderPeer.device = SunriseReadTest.reader(expiredCard());
            refusedAsExpired(3);
        } finally {
            System.clearProperty("reader.sunrise.port");
        }
    }

    @Test
    public void jingLianReaderReadsTheCardThroughTheDecodingServer() throws IOException {
        try (SenterServer server = new SenterServer()) {
            System.setProperty("reader.senter.port", String.valueOf(server.getPort()));
            ReaderPeer.device = SenterReadTest.reader(SenterReadTest.framed(Cards.record()));
            RealNameActivity activity = Flow.realName(order);
            readWith(activity, 2);
            uploadedAndOnToVideo(activity);
        } finally {
            System.clearProperty("reader.senter.port");
        }
    }

    @Test
    public void sunriseReaderReadsTheCardThroughItsServer() throws IOException {
        try (SunriseServer server = new SunriseServer()) {
            System.setProperty("reader.sunrise.port", String.valueOf(server.getPort()));
            ReaderPeer.device = SunriseReadTest.reader();
            RealNameActivity activity = Flow.realName(order);
            readWith(activity, 3);
            uploadedAndOnToVideo(activity);
            assertEquals(32, order.getString("dn").length());
            assertEquals("19900101", order.getString("birthday"));
        } finally {
            System.clearProperty("reader.sunrise.port");
        }
    }

    @Test
    public void kaerReaderReadsTheCardAndItsSignatureIsUploaded() throws IOException {
        try (KaerServer server = new KaerServer()) {
            System.setProperty("reader.kaer.port", String.valueOf(server.getPort()));
            ReaderPeer.device = KaerReadTest.reader(256, Cards.text(), Cards.photo());
            RealNameActivity activity = Flow.realName(order);
            readWith(activity, 4);
            IdentityBean bean = uploadedAndOnToVideo(activity);
            StandIn.await(() -> order.getString("nfcSignature") != null);
            assertEquals(bean.getNfcSignature(), order.getString("nfcSignature"));
            assertEquals(bean.getUuid(), order.getString("uuid"));
        } finally {
            System.clearProperty("reader.kaer.port");
        }
    }

    @Test
    public void aManReadByTheKaerReaderIsStoredAsAMan() throws IOException {
        try (KaerServer server = new KaerServer()) {
            System.setProperty("reader.kaer.port", String.valueOf(server.getPort()));
            ReaderPeer.device = KaerReadTest.reader(256, Cards.text(), Cards.photo());
            RealNameActivity activity = Flow.realName(order);
            readWith(activity, 4);
            uploadedAndOnToVideo(activity);
            assertEquals("0", order.getString("gender"));
            assertEquals("汉", order.getString("nation"));
        } finally {
            System.clearProperty("reader.kaer.port");
        }
    }

    @Test
    public void nfcReadsTheCardOnTheNfcScreen() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        try (SenterServer server = new SenterServer()) {
            System.setProperty("reader.senter.port", String.valueOf(server.getPort()));
            SenterReadTest.Card.record = Cards.record();
            RealNameActivity activity = Flow.realName(order);
            Flow.tapRow(activity.findViewById(R.id.realName_type_list), 0);
            ActivityController<ReadNFCActivity> nfc = Robolectric.buildActivity(ReadNFCActivity.class,
                    shadowOf(activity).peekNextStartedActivityForResult().intent).setup();
            nfc.newIntent(SenterReadTest.nfcIntent());
            StandIn.await(() -> nfc.get().isFinishing());
            Flow.back(nfc.get(), activity);
            uploadedAndOnToVideo(activity);
        } finally {
            System.clearProperty("reader.senter.port");
        }
    }
}
