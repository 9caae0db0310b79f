package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.IdentityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class RealNameOcrTest {
    private final byte[] front = PictureCamera.photo(0.6f, 0, 1, 1);
    private final byte[] back = PictureCamera.photo(0, 0, 1, 0.4f);
    private JSONObject order;

    @Before
    public void signIn() throws Exception {
        StandIn.start();
        order = Flow.order(StandIn.signIn("13800138000"), Flow.CUSTOMER);
        JSONObject card = new JSONObject();
        card.put("name", Cards.NAME);
        card.put("sex", "男");
        card.put("nation", "汉");
        card.put("birth", "19900101");
        card.put("address", "北京市海淀区中关村大街1号");
        card.put("cardNo", Cards.NUMBER);
        card.put("authority", "北京市公安局海淀分局");
        card.put("period", "2015.01.01-2035.01.01");
        StandIn.realName.addCard(card, front, back, Cards.photo());
        PictureCamera.install();
    }

    /** Photographs a side and goes through its confirm and info pages, back to the caller. */
    private static void side(Activity caller, Class<? extends Activity> take, int shutter,
                             Class<? extends Activity> confirm, int next, Class<? extends Activity> info, int infoNext) {
        Activity taking = Flow.next(caller, take);
        taking.findViewById(shutter).performClick();
        Activity confirming = Flow.next(taking, confirm);
        confirming.findViewById(next).performClick();
        StandIn.await(() -> shadowOf(confirming).peekNextStartedActivity() != null);
        Activity checking = Flow.next(confirming, info);
        if (info == IdentityFrontInfoActivity.class) {
            // the head photo comes from the recognition's headerPic
            StandIn.await(() -> ((ImageView) checking.findViewById(R.id.identity_front_info_head)).getDrawable() != null);
        }
        checking.findViewById(infoNext).performClick();
        Flow.back(checking, confirming);
        Flow.back(confirming, taking);
        Flow.back(taking, caller);
    }

    @Test
    public void ocrReadsBothSidesOfTheCard() {
        PictureCamera.picture = front;
        RealNameActivity activity = Flow.realName(order);
        RecyclerView ways = activity.findViewById(R.id.realName_type_list);
        StandIn.await(() -> ways.getAdapter().getItemCount() == 6);
        Flow.tapRow(ways, 5);
        side(activity, IdentityFrontTakeActivity.class, R.id.identity_front_takePhoto, IdentityFrontConfirmActivity.class,
                R.id.identity_front_confirm_next, IdentityFrontInfoActivity.class, R.id.identity_front_info_next);
        PictureCamera.picture = back;
        side(activity, IdentityBackTakeActivity.class, R.id.identity_back_takePhoto, IdentityBackConfirmActivity.class,
                R.id.identity_back_confirm_next, IdentityBackInfoActivity.class, R.id.identity_back_info_next);

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecorderVideoActivity.class.getName(), video.getComponent().getClassName());
        IdentityBean bean = video.getParcelableExtra("identityBean");
        assertEquals("2015.01.01-2035.01.01", bean.getPeriod());
        assertEquals("北京市公安局海淀分局", bean.getAuthority());
        assertEquals("2", video.getStringExtra("readCardType"));
        assertEquals(Cards.NUMBER, order.getString("cardNo"));
        assertEquals("19900101", order.getString("birthday"));
        assertNotNull(StandIn.selling.files.get(order.getString("frontPic")));
        assertNotNull(StandIn.selling.files.get(order.getString("backPic")));
    }
}
