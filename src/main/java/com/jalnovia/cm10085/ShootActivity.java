package com.jalnovia.cm10085;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.views.CameraRect;
import com.jalnovia.cm10085.views.PreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.welrelia.tongxinbang.R;

/**
 * Takes one photo. The shot is kept in lastBitmap and saved under App.getImageDir(), led by the
 * one byte that FileBytes.readFileSkippingPrefix drops; its path goes back as the "path" extra
 * with RESULT_OK.
 */
public class ShootActivity extends BaseActivity2 {
    public static Bitmap lastBitmap;

    @BindView(R.id.preview) PreviewView mPreview;
    @BindView(R.id.rect) CameraRect mRect;
    @BindView(R.id.shoot) View mShoot;

    private Camera camera;
    private boolean flashOn;

    protected int getLayoutResId() {
        return R.layout.cm_activity_shoot;
    }

    /** A layout that shows what a good shot looks like; 0 when there is none. */
    protected int getSampleImageRes() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            App.showToast("无法打开相机");
            return;
        }
        mPreview.setCamera(camera);
        mPreview.post(ShootActivityRunnable.bindActivity(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            mPreview.setCamera(null);
            camera.release();
            camera = null;
        }
    }

    final void updateFlashMode() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @OnClick(R.id.shoot)
    protected void shoot() {
        if (camera == null) return;
        mShoot.setEnabled(false);
        camera.autoFocus(ShootAutoFocusCallback.bindActivity(this));
    }

    /** Autofocus has ended (focused or not): the picture is taken. */
    final void onPreviewStateChanged(boolean focused, Camera camera) {
        camera.takePicture(null, null, ShootPictureCallback.bindActivity(this));
    }

    final void onPictureTaken(byte[] data, Camera camera) {
        lastBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        File file = new File(App.getImageDir(), System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write('a');
            out.write(data);
        } catch (IOException e) {
            App.showToast("照片保存失败");
            mShoot.setEnabled(true);
            camera.startPreview();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    @OnClick(R.id.shoot_flash)
    void toggleFlash() {
        flashOn = !flashOn;
        updateFlashMode();
    }

    @OnClick(R.id.shoot_sample)
    void showSample() {
        if (getSampleImageRes() != 0) {
            new MessageDialog.Builder(this).setCustomView(View.inflate(this, getSampleImageRes(), null))
                    .setPositiveButton("确定", null).setCancelable(true).create().display();
        }
    }

    @OnClick(R.id.shoot_back)
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
