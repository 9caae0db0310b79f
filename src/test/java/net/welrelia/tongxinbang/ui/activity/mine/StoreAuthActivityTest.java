package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.IOException;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.dialog.PhotoEgDialog;
import net.welrelia.tongxinbang.ui.dialog.SingleChoiceDialog;
import net.welrelia.tongxinbang.ui.dialog.TitleTwoButtonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreAuthActivityTest {
    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13900001111");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T shown(StoreAuthActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent start(int storeEscalationId, String authStatus) {
        return new Intent(RuntimeEnvironment.getApplication(), StoreAuthActivity.class).putExtra("isLast", true)
                .putExtra("storeEscalationId", storeEscalationId).putExtra("authStatus", authStatus);
    }

    @Test
    public void submitsTheBankAccountTheAuthorizationPhotoAndTheScannedPage() throws IOException {
        StoreAuthActivity activity = Robolectric.buildActivity(StoreAuthActivity.class, start(0, "")).setup().get();
        assertEquals("你尚未进行店铺认证", ((TextView) activity.findViewById(R.id.store_auth_status)).getText().toString());
        click(activity, R.id.look1);
        assertTrue(shown(activity, PhotoEgDialog.class).getView().findViewById(R.id.photo_eg_title).isShown());

        click(activity, R.id.store_auth_bankName);
        RecyclerView banks = shown(activity, SingleChoiceDialog.class).getView().findViewById(R.id.dialog_single_choice_rv);
        banks.measure(0, 0);
        banks.layout(0, 0, 800, 2000);
        banks.getChildAt(1).performClick();
        String bank = activity.getResources().getStringArray(R.array.support_bank_list)[1];
        assertEquals(bank, ((TextView) activity.findViewById(R.id.store_auth_bankName)).getText().toString());
        ((EditText) activity.findViewById(R.id.store_auth_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.store_auth_bankNumber)).setText("6222020200112233445");

        click(activity, R.id.store_auth_upload_1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, ShopPosterActivityTest.picked("auth1.png"));
        click(activity, R.id.store_auth_submit);
        assertEquals("请上传授权牌照片", StandIn.toast());

        // the QR scan: a page outside online.10086.cn is refused, the right one opens and is captured
        click(activity, R.id.store_auth_upload_2);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "http://online.10086.cn.example/x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, TitleTwoButtonDialog.class).isVisible());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "https://m.online.10086.cn/auth?id=1"));
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrowserActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("https://m.online.10086.cn/auth?id=1", page.intent.getStringExtra("h5_address"));
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("bitmap", new byte[] {1, 2, 3}));

        click(activity, R.id.store_auth_submit);
        StandIn.await(activity::isFinishing);
        JSONObject record = StandIn.store.escalations.get(0);
        assertEquals("6222020200112233445", record.getString("bankNo"));
        assertEquals(bank, record.getString("bankName"));
        assertEquals(3, StandIn.store.files.get(record.getString("authorizeImage2")).length);
        assertEquals("1", user.getJSONObject("escalation").getString("status"));

        StoreAuthActivity again = Robolectric.buildActivity(StoreAuthActivity.class,
                start(record.getIntValue("storeEscalationId"), "1")).setup().get();
        TextView status = again.findViewById(R.id.store_auth_status);
        StandIn.await(() -> status.getText().toString().equals("认证中"));
        assertEquals("张三", ((EditText) again.findViewById(R.id.store_auth_name)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.store_auth_submit).getVisibility());

        // refused: the first photo is kept, the page is scanned again
        record.put("status", 3);
        String photo = record.getString("authorizeImage1");
        byte[] kept = StandIn.store.files.get(photo);
        StoreAuthActivity retry = Robolectric.buildActivity(StoreAuthActivity.class,
                start(record.getIntValue("storeEscalationId"), "2")).setup().get();
        TextView retryStatus = retry.findViewById(R.id.store_auth_status);
        StandIn.await(() -> retryStatus.getText().toString().equals("认证失败"));
        click(retry, R.id.store_auth_upload_2_del);
        click(retry, R.id.store_auth_upload_2);
        scan = shadowOf(retry).getNextStartedActivityForResult();
        shadowOf(retry).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "https://m.online.10086.cn/auth?id=1"));
        page = shadowOf(retry).getNextStartedActivityForResult();
        shadowOf(retry).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("bitmap", new byte[] {4, 5}));
        click(retry, R.id.store_auth_submit);
        StandIn.await(retry::isFinishing);
        assertEquals(photo, record.getString("authorizeImage1"));
        assertArrayEquals(kept, StandIn.store.files.get(photo));
        assertEquals("1", record.getString("status"));
    }
}
