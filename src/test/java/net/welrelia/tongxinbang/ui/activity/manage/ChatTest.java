package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.model.bean.ChatHistoryBean;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private JSONObject order;
    private ChatActivity chat;

    @Before
    public void open() {
        StandIn.start();
        order = Flow.order(StandIn.signIn("13800138000"), Flow.CUSTOMER);
        order.put("huanxinAccount", StandIn.realName.reviewer);
        StandIn.realName.message(order.getString("realNameId"), "系统", "实名资料已提交，请等待审核");
        AppHelper.getInstance().setConnectStatus(null);
        // as the pending list opens it
        chat = Flow.launch(ChatActivity.class, new Intent().putExtra("toUsername", order.getString("huanxinAccount"))
                .putExtra("realNameId", order.getString("realNameId")).putExtra("mobile", order.getString("realNameMobile")));
        StandIn.await(() -> messages().size() == 1);
        StandIn.await(() -> chat.getString(R.string.chat_status_connected).equals(AppHelper.getInstance().getConnectStatus()));
    }

    private List<ChatHistoryBean.MsgBean> messages() {
        return ReflectionHelpers.getField(chat, "messageList");
    }

    @Test
    public void historyLoadsAndTextGoesOutAndComesBack() {
        assertEquals("实名资料已提交，请等待审核", messages().get(0).getSendContent());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("请尽快审核");
        chat.findViewById(R.id.chat_send).performClick();
        StandIn.await(() -> messages().size() == 3);
        assertEquals("1", messages().get(1).getShowPlace());
        assertEquals("2", messages().get(2).getShowPlace());
        assertEquals("请尽快审核", messages().get(2).getSendContent());

        // leaving uploads the session's log
        chat.onBackPressed();
        StandIn.await(() -> StandIn.realName.uploads.keySet().stream().anyMatch(k -> k.startsWith(order.getString("realNameId") + "-")));
    }

    @Test
    public void aMessageAboutFreeInstallationOffersIt() {
        order.put("freeInstallText", "该号码可免费报装宽带");
        ((EditText) chat.findViewById(R.id.chat_input)).setText("免费报装");
        chat.findViewById(R.id.chat_send).performClick();
        StandIn.await(() -> chat.getSupportFragmentManager().getFragments().size() > 0);
        NoTitleTwoButtonDialog offer = (NoTitleTwoButtonDialog) chat.getSupportFragmentManager().getFragments().get(0);
        assertEquals("该号码可免费报装宽带", offer.getArguments().getString("msg"));
    }

    /** Picks the picture from the gallery, as the photo button offers it, and waits until it is sent. */
    private void pick(File picture) {
        chat.findViewById(R.id.chat_send_image).performClick();
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.chat_input_extend_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        StandIn.await(() -> messages().size() == 3);
    }

    @Test
    public void aPictureIsUploadedAndSent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Cards.photo());
        }
        pick(picture);
        String key = order.getString("realNameId") + "-" + Flow.CUSTOMER + "-IMG_1.png";
        assertNotNull(StandIn.realName.uploads.get(key));
        assertEquals("2", messages().get(2).getContentType());
        assertEquals("http://127.0.0.1:" + StandIn.port + "/" + key, messages().get(2).getSendContent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOverOneMegabyteIsSentWhole() throws Exception {
        int[] pixels = new int[1024 * 1024];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_2.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 1024, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(picture.length() > 1024 * 1024);
        pick(picture);
        byte[] sent = StandIn.realName.uploads.get(order.getString("realNameId") + "-" + Flow.CUSTOMER + "-IMG_2.png");
        assertEquals(pixels[pixels.length - 1], BitmapFactory.decodeByteArray(sent, 0, sent.length).getPixel(1023, 1023));
    }
}
