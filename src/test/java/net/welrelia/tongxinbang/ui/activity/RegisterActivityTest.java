package net.welrelia.tongxinbang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.grantPermissions();
        activity = Robolectric.setupActivity(RegisterActivity.class);
    }

    /** Asks for a code for the mobile and reads it from the SMS the server logged. */
    static String textedCode(Activity activity, int mobileField, int sendButton, String mobile) throws InterruptedException {
        ((EditText) activity.findViewById(mobileField)).setText(mobile);
        List<String> log = StandIn.server.log();
        int sent = log.size();
        activity.findViewById(sendButton).performClick();
        StandIn.await(() -> log.size() > sent);
        // The form's buttons share one listener that ignores a second tap within a second.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100);
        Matcher code = Pattern.compile("SMS to " + mobile + ": .*验证码为(\\d{6})").matcher(log.get(log.size() - 1));
        return code.find() ? code.group(1) : null;
    }

    private void register(String code) {
        ((EditText) activity.findViewById(R.id.codeText)).setText(code);
        ((EditText) activity.findViewById(R.id.setPwd)).setText("abc12345");
        activity.findViewById(R.id.next).performClick();
    }

    /** Fills in the store info screen, its region picked in ChooseCityActivity, and sends it. */
    private static ShopMsgActivity registerStore(Intent toStore, String... region) {
        ShopMsgActivity store = Robolectric.buildActivity(ShopMsgActivity.class, toStore).setup().get();
        store.findViewById(R.id.selectProvince).performClick();
        Intent toCity = shadowOf(store).getNextStartedActivity();
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, toCity).setup().get();
        ListView list = city.findViewById(R.id.listView);
        for (String name : region) {
            for (int i = 0; i < list.getCount(); i++) {
                TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
                if (name.equals(row.getText().toString())) {
                    shadowOf(list).performItemClick(i);
                    break;
                }
            }
        }
        city.findViewById(R.id.chooseAndFinish).performClick();
        shadowOf(store).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        ((EditText) store.findViewById(R.id.address2)).setText("科技园路1号");
        ((EditText) store.findViewById(R.id.shopName)).setText("南山手机店");
        ((EditText) store.findViewById(R.id.name)).setText("李四");
        store.findViewById(R.id.next).performClick();
        StandIn.await(() -> shadowOf(store).peekNextStartedActivity() != null);
        return store;
    }

    @Test
    public void aRegisteredUserFillsInTheStoreAndReachesTheMainTabs() throws Exception {
        register(textedCode(activity, R.id.phoneText, R.id.getCode, "13912340005"));
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toStore = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMsgActivity.class.getName(), toStore.getComponent().getClassName());

        ShopMsgActivity store = registerStore(toStore, "广东省", "深圳市", "南山区");
        assertEquals(MultiTabActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertEquals(11, shadowOf(store).getResultCode());
        JSONObject user = StandIn.routes.users.get("13912340005");
        assertEquals("abc12345", user.getString("password"));
        assertEquals("0", user.getString("isNext"));
        assertEquals("广东省深圳市南山区科技园路1号", user.getString("address"));
        assertEquals(user.getString("token"), EasySP.init(store).getString("utoken"));
        assertEquals("南山手机店", EasySP.init(store).getString("storeName"));
    }

    @Test
    public void aStoreInChengduWuhouCanBeRegistered() {
        JSONObject user = StandIn.routes.addUser("13912340007", "abc12345");
        ShopMsgActivity store = registerStore(new Intent().putExtra("phone", "13912340007")
                .putExtra("userAccountId", user.getString("userAccountId")).putExtra("storeId", user.getString("storeId")), "四川省", "成都市", "武侯区");

        assertEquals(MultiTabActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertEquals("四川省成都市武侯区科技园路1号", user.getString("address"));
    }

    @Test
    public void aWrongCodeRegistersNoOne() throws Exception {
        String code = textedCode(activity, R.id.phoneText, R.id.getCode, "13912340006");
        register(code.equals("000000") ? "000001" : "000000");
        StandIn.await(() -> "验证码错误".equals(StandIn.toast()));

        assertFalse(StandIn.routes.users.containsKey("13912340006"));
    }
}
