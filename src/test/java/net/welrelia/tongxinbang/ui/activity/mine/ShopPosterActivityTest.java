package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.manage.ApplyIdCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopPosterActivityTest {
    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13900001111");
    }

    /** A picked image, as the system picker hands it back. */
    static Intent picked(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static void pick(Activity activity, int slot, String name) throws IOException {
        activity.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(name));
    }

    @Test
    public void listsPastPostersByYearAndUploadsThreeNewOnes() throws IOException {
        JSONObject past = new JSONObject();
        past.put("storeId", user.getString("storeId"));
        Calendar march = Calendar.getInstance();
        march.set(2017, Calendar.MARCH, 5, 12, 0);
        past.put("createTime", String.valueOf(march.getTimeInMillis()));
        past.put("image1", "a.jpg");
        StandIn.store.posters.add(past);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShopPosterActivity.class).putExtra("isLast", true);
        ShopPosterActivity activity = Robolectric.buildActivity(ShopPosterActivity.class, start).setup().get();
        ExpandableListView history = activity.findViewById(R.id.shop_poster_historyList);
        StandIn.await(() -> history.getExpandableListAdapter().getGroupCount() == 1);
        history.expandGroup(0);
        View child = history.getExpandableListAdapter().getChildView(0, 0, true, null, history);
        assertEquals("03.05", ((TextView) child.findViewById(R.id.shop_poster_history_child_text)).getText().toString());

        activity.findViewById(R.id.shop_poster_submit).performClick();
        assertEquals("请上传三张店面海报", StandIn.toast());
        shadowOf(Looper.getMainLooper()).idle();
        pick(activity, R.id.shop_poster_upload_1, "p1.png");
        pick(activity, R.id.shop_poster_upload_2, "p2.png");
        pick(activity, R.id.shop_poster_upload_3, "p3.png");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shop_poster_submit).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("提交成功，请您耐心等待", StandIn.toast());
        JSONObject poster = StandIn.store.posters.get(1);
        assertEquals("9", poster.getString("type"));
        assertTrue(poster.getString("image3").startsWith("13900001111_posterImage3_"));
        assertTrue(StandIn.store.files.get(poster.getString("image3")).length > 0);
    }

    @Test
    public void inTheSignUpFlowThePostersLeadToTheIdCardApplication() throws IOException {
        ShopPosterActivity activity = Robolectric.setupActivity(ShopPosterActivity.class);
        ViewGroup titleBar = activity.findViewById(R.id.titlebar_rl);
        TextView skip = (TextView) titleBar.getChildAt(titleBar.getChildCount() - 1);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ask = activity.getSupportFragmentManager().getFragments().get(0);
        ask.getView().findViewById(R.id.dialog_noTitle_TwoButton_cancel).performClick();
        assertEquals(MultiTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.lookPhoto).performClick();
        assertEquals(ShopEgPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(ShopEgPhotoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        pick(activity, R.id.shop_poster_upload_1, "p1.png");
        pick(activity, R.id.shop_poster_upload_2, "p2.png");
        pick(activity, R.id.shop_poster_upload_3, "p3.png");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shop_poster_submit).performClick();
        StandIn.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyIdCardActivity.class.getName(), next.getComponent().getClassName());

        ApplyIdCardActivity apply = Robolectric.buildActivity(ApplyIdCardActivity.class, next).setup().get();
        apply.findViewById(R.id.button_apply).performClick();
        StandIn.await(() -> apply.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals("10", StandIn.store.applies.get(0).getString("type"));
        Fragment dialog = apply.getSupportFragmentManager().getFragments().get(0);
        assertEquals("提交成功", ((TextView) dialog.getView().findViewById(R.id.dialog_title_content)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_title_enter).performClick();
        assertEquals(MultiTabActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(StandIn.store.posters.get(0).getString("image1"));
    }
}
