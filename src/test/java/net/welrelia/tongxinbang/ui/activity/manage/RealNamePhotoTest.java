package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** After the card: the person's video (RecorderVideo, then the wait) or photo (TakePhoto). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class RealNamePhotoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private JSONObject order;

    @Before
    public void signIn() {
        StandIn.start();
        order = Flow.order(StandIn.signIn("13800138000"), Flow.CUSTOMER);
        // as the card's upload leaves it
        order.put("cardNo", Cards.NUMBER);
        order.put("userName", Cards.NAME);
        order.put("avatarUrl", "1-1-baidu-" + Cards.NUMBER + "-20240101120300.jpg");
    }

    /** The hand-over RealNameActivity gives the next step. */
    private Intent handOver(Class<? extends Activity> next) {
        IdentityBean bean = new IdentityBean();
        bean.setName(Cards.NAME);
        bean.setSex("男");
        bean.setNation("汉");
        bean.setBirth("1990年01月01日");
        bean.setAddress("北京市海淀区中关村大街1号");
        bean.setCardNo(Cards.NUMBER);
        bean.setAuthority("北京市公安局海淀分局");
        bean.setPeriod("2015.01.01-2035.01.01");
        return new Intent(context, next).putExtra("identityBean", bean)
                .putExtra("phoneNo", order.getString("realNameMobile"))
                .putExtra("orderNo", order.getString("ordersNo"))
                .putExtra("realNameId", order.getString("realNameId"))
                .putExtra("headImageFileName", order.getString("avatarUrl"))
                .putExtra("readCardType", "1");
    }

    /** Records a video of the given length with the system camera and opens the wait screen. */
    private RealNameWaitActivity record(String millis, int frames) {
        MediaScanner.install();
        RecorderVideoActivity recorder = Flow.launch(RecorderVideoActivity.class, handOver(RecorderVideoActivity.class));
        recorder.findViewById(R.id.recorder_video_button).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // the camera app records into the file the app named
        Uri video = Uri.fromFile(MediaScanner.scanned);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, video),
                MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        for (int second = 1; second <= frames; second++) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(200, 150 + second * 20, 120));
            ShadowMediaMetadataRetriever.addFrame(context, video, second * 1000000L, frame);
        }
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertTrue(recorder.isFinishing());
        return Flow.next(recorder, RealNameWaitActivity.class);
    }

    @Test
    public void theVideoIsSubmittedAndTheWaitOpensTheChat() {
        RealNameWaitActivity wait = record("4000", 3);
        StandIn.await(() -> shadowOf(wait).peekNextStartedActivity() != null);
        Intent chat = shadowOf(wait).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("takePhoto", chat.getStringExtra("source"));
        assertEquals(order.getString("realNameId"), chat.getStringExtra("realNameId"));
        assertNotNull(StandIn.selling.files.get(order.getString("photoUrl")));
        assertEquals(1, StandIn.realName.chats.get(order.getString("realNameId")).size());
    }

    @Test
    public void aVideoWithTwoFramesIsSubmittedWithTwoPhotos() {
        RealNameWaitActivity wait = record("3200", 2);
        StandIn.await(() -> shadowOf(wait).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(StandIn.selling.files.get(order.getString("photoUrl")));
    }

    @Test
    public void aShortVideoIsRecordedAgain() {
        RealNameWaitActivity wait = record("2000", 3);
        StandIn.await(() -> wait.getSupportFragmentManager().getFragments().size() > 0);
        NoTitleTwoButtonDialog dialog = (NoTitleTwoButtonDialog) wait.getSupportFragmentManager().getFragments().get(0);
        assertEquals("视频长度不足四秒！请重新拍摄！", dialog.getArguments().getString("msg"));
        assertNull(order.getString("photoUrl"));
    }

    @Test
    public void thePhotoIsSubmittedAndTheScreenReturnsTheRecord() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PictureCamera.install();
        PictureCamera.picture = PictureCamera.photo(0.3f, 0.2f, 0.7f, 0.9f);
        TakePhotoActivity photo = Flow.launch(TakePhotoActivity.class, handOver(TakePhotoActivity.class));
        Flow.surfaceCreated(photo.findViewById(R.id.take_photo_CameraView));
        photo.findViewById(R.id.take_photo).performClick();
        StandIn.await(photo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals(order.getString("realNameId"), shadowOf(photo).getResultIntent().getStringExtra("realNameId"));
        assertNotNull(StandIn.selling.files.get(order.getString("photoUrl")));
    }

    @Test
    public void aPhotoBeforeTheCardIsRefused() {
        order.remove("cardNo");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PictureCamera.install();
        PictureCamera.picture = PictureCamera.photo(0.3f, 0.2f, 0.7f, 0.9f);
        TakePhotoActivity photo = Flow.launch(TakePhotoActivity.class, handOver(TakePhotoActivity.class));
        Flow.surfaceCreated(photo.findViewById(R.id.take_photo_CameraView));
        photo.findViewById(R.id.take_photo).performClick();
        TextView error = photo.findViewById(R.id.take_photo_error_readme);
        StandIn.await(() -> error.getText().length() > 0);
        assertEquals("未读取身份证，请先读取身份证", error.getText().toString());
    }
}
