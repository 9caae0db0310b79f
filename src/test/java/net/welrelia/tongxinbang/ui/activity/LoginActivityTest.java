package net.welrelia.tongxinbang.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.dialog.EditTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.grantPermissions();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void signIn(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.login_username_et)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_pwd_et)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void theRightPasswordSignsInAndOpensTheMainTabs() {
        JSONObject user = StandIn.routes.addUser("13912340001", "abc12345");
        user.put("isNext", "0");
        user.put("storeName", "测试手机店");

        signIn("13912340001", "abc12345");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MultiTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        EasySP sp = EasySP.init(activity);
        assertEquals(user.getString("token"), sp.getString("utoken"));
        assertEquals("测试手机店", sp.getString("storeName"));
    }

    @Test
    public void aUserWithNoStoreYetIsSentToFillItIn() {
        JSONObject user = StandIn.routes.addUser("13912340002", "abc12345");

        signIn("13912340002", "abc12345");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.getString("storeId"), next.getStringExtra("storeId"));
    }

    @Test
    public void aWrongPasswordIsRefusedByTheServer() {
        StandIn.routes.addUser("13912340003", "abc12345");

        signIn("13912340003", "abc99999");
        StandIn.await(() -> "用户名或密码错误".equals(StandIn.toast()));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", EasySP.init(activity).getString("utoken"));
    }

    @Test
    public void theServerDialogSetsTheAddressTheAppSignsInAt() {
        EasySP.init(activity).putString("server_address", "http://apptest.example/");
        StandIn.routes.addUser("13912340004", "abc12345").put("isNext", "0");

        activity.findViewById(R.id.login_serverSettings).performClick();
        shadowOf(getMainLooper()).idle();
        EditTextDialog dialog = (EditTextDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = dialog.getView().findViewById(R.id.dialog_editText_list);
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        list.getChildAt(1).performClick();
        EditText address = dialog.getView().findViewById(R.id.dialog_editText_et);
        assertEquals("http://127.0.0.1:8080/", address.getText().toString());
        address.setText("127.0.0.1:" + StandIn.port);
        dialog.getView().findViewById(R.id.dialog_editText_enter).performClick();

        String chosen = "http://127.0.0.1:" + StandIn.port + "/";
        assertEquals(chosen, ((TextView) activity.findViewById(R.id.login_server_tv)).getText().toString());
        assertEquals(chosen, EasySP.init(activity).getString("server_address"));
        signIn("13912340004", "abc12345");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MultiTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
