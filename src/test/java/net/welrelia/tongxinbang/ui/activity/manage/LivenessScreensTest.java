package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;

import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.IdentityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** The liveness screens no path opens: each runs as far as its own code goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class LivenessScreensTest {
    private JSONObject order;

    @Before
    public void signIn() {
        StandIn.start();
        order = Flow.order(StandIn.signIn("13800138000"), Flow.CUSTOMER);
        order.put("cardNo", Cards.NUMBER);
        PictureCamera.install();
        PictureCamera.picture = PictureCamera.photo(0.3f, 0.2f, 0.7f, 0.9f);
    }

    private Intent handOver(Class<? extends Activity> screen) {
        IdentityBean bean = new IdentityBean();
        bean.setName(Cards.NAME);
        bean.setSex("男");
        bean.setNation("汉");
        bean.setBirth("1990年01月01日");
        bean.setAddress("北京市海淀区中关村大街1号");
        bean.setCardNo(Cards.NUMBER);
        bean.setAuthority("北京市公安局海淀分局");
        bean.setPeriod("2015.01.01-2035.01.01");
        return new Intent().setClassName("net.welrelia.tongxinbang", screen.getName()).putExtra("identityBean", bean)
                .putExtra("phoneNo", Flow.CUSTOMER).putExtra("orderNo", order.getString("ordersNo"))
                .putExtra("realNameId", order.getString("realNameId")).putExtra("mIsFront", "1");
    }

    @Test
    public void faceDetectionFindsNoFaceAndTimesOut() {
        FaceDetectActivity face = Flow.launch(FaceDetectActivity.class, handOver(FaceDetectActivity.class));
        face.findViewById(R.id.detect_button).performClick();
        Camera camera = ReflectionHelpers.getField(face, "mCamera");
        ShadowCamera shadow = shadowOf(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadow.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals(face.getString(R.string.detect_face_in), ((TextView) face.findViewById(R.id.detect_top_tips)).getText().toString());
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals("检测超时，请重新开始认证", StandIn.toast());
        assertTrue(order.getString("photoUrl") == null);
    }

    @Test
    public void cameraScreenTakesThePictureAndSubmitsIt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraActivity screen = Flow.launch(CameraActivity.class, handOver(CameraActivity.class));
        Flow.surfaceCreated((SurfaceView) ((ViewGroup) screen.findViewById(R.id.camera_preview)).getChildAt(0));
        screen.findViewById(R.id.camera_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandIn.await(() -> order.getString("photoUrl") != null);
        assertNotNull(StandIn.selling.files.get(order.getString("photoUrl")));
        StandIn.await(screen::isFinishing); // the server's 200 hands the result back
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoDetectTakesThePictureAndSubmitsIt() {
        PhotoDetectActivity screen = Flow.launch(PhotoDetectActivity.class, handOver(PhotoDetectActivity.class));
        screen.findViewById(R.id.detect_button).performClick();
        StandIn.await(() -> order.getString("photoUrl") != null);
        assertNotNull(StandIn.selling.files.get(order.getString("photoUrl")));
        StandIn.await(screen::isFinishing);
        assertEquals("200", shadowOf(screen).getResultIntent().getStringExtra("realNameCode"));
    }

    @Test
    public void mobileVideoRecordsUntilTappedAgain() {
        MobileVideoActivity screen = Flow.launch(MobileVideoActivity.class, new Intent());
        Flow.surfaceCreated((SurfaceView) screen.findViewById(R.id.detect_surface_layout));
        screen.findViewById(R.id.detect_button).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "mediaRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertTrue(shadow.getOutputPath().endsWith(".mp4"));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.detect_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(screen, "camera")).isPreviewing());
    }
}
