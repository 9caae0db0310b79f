package cc.callevel.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import cc.callevel.camera.bean.CameraFacing;
import cc.callevel.camera.utils.CameraManager;
import cc.callevel.camera.utils.CameraUtils;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceViewTest {

    @Test
    public void previewRunsOnTheSurfaceAndTakesAPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        final List<Message> pictures = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                pictures.add(Message.obtain(msg));
            }
        };

        CameraManager manager = new CameraManager(context);
        manager.openCamera(CameraFacing.BACK);
        assertTrue(manager.isOpen());
        Point preview = manager.getConfigManager().getBestPreviewSize();
        assertNotNull(preview);
        Point onScreen = CameraUtils.fitPreviewSize(manager.getConfigManager().getPreviewSizeOnScreen(),
                manager.getConfigManager().getScreenResolution());
        assertEquals(manager.getConfigManager().getScreenResolution().x, onScreen.x);

        CameraSurfaceView view = new CameraSurfaceView(context, manager);
        view.onResume();
        manager.takePicture(handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no picture before the surface exists", pictures.isEmpty());

        view.surfaceCreated(view.getHolder());
        manager.takePicture(handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pictures.get(0).what);

        view.onPause();
        assertFalse(manager.isOpen());
    }
}
