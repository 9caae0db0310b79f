/*
 * Shows a camera preview in a SurfaceView and records microphone and camera input to a 3GPP file,
 * while the face detect view's progress animates for six seconds. The surface callback owns the
 * camera and recorder: creation opens both, a surface change starts the preview, and destruction
 * releases both. Taps on the detect button alternate between startRecording and stopRecording
 * through the isRecording flag. Stopping releases the camera and recorder and then reopens both,
 * so the next start has new instances to configure.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;
import net.welrelia.tongxinbang.utils.FileUtils;

/**
 * 视频活体检测
 */

public class MobileVideoActivity extends BaseActivity {

    @BindView(R.id.detect_surface_layout) SurfaceView surfaceView;
    @BindView(R.id.detect_top_tips) TextView tipsTopView;
    @BindView(R.id.detect_face_round) FaceDetectRoundView
            faceDetectRoundView;
    protected Camera camera;
    private SurfaceHolder.Callback surfaceCallback;
    private MediaRecorder mediaRecorder;
    private int mode = 1;

    @Override public void initView2() {

    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("活体检测");
        setContentLayout(R.layout.activity_mobile_video);
        initSurfaceView();
        // Each animation frame passes the current integer value, between 0 and 360, to the round
        // view, so its progress follows the animator.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                faceDetectRoundView.setProgress(progress);
            }
        });
        // The run lasts six seconds; with DecelerateInterpolator the value climbs fast at first
        // and slows as it nears 360.
        progressAnimator.setDuration(6000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());

    }

    private void initSurfaceView() {
        // Older platform versions need the push-buffer type for a camera preview surface; newer
        // ones set it themselves.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setKeepScreenOn(true);
        surfaceCallback = new SurfaceHolder.Callback() {

            // 打开摄像头并创建录制器
            public void surfaceCreated(SurfaceHolder holder) {
                // Camera.open() with no argument opens the first back-facing camera.
                camera = Camera.open();
                mediaRecorder = new MediaRecorder();

            }

            // Surface发生改变时激发
            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int
                    height) {
                // surfaceChanged always follows surfaceCreated at least once, so the preview
                // starts only after the camera and the surface both exist.
                startPreview(holder);
            }

            // Surface被销毁时激发
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                // Cleared so that, once the surface is recreated with a new camera and recorder,
                // the next tap starts recording instead of trying to stop.
                isRecording = false;
            }
        };
        // 给SurfaceView添加CallBack监听
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // The rotation comes from getDegree so the preview matches the display. If
            // setPreviewDisplay throws an IOException, it is only printed and the preview is not
            // started.
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(getDegree());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isRecording = false;

    public ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 360);

    /**
     * Each tap switches between starting and stopping. When stopping, the flag changes after the
     * call returns; when starting, it is set before the call.
     */
    @OnClick(R.id.detect_button) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detect_button:
                if (isRecording) {
                    stopRecording();
                    isRecording = false;
                } else {
                    // Set before the call so that startRecording's failure branch can put it back
                    // to false if prepare or start throws.
                    isRecording = true;
                    startRecording();
                }

                break;
        }
    }

    private void startRecording() {
        // Unlocking hands the camera to MediaRecorder, and setCamera must come after it.
        camera.unlock();

        mediaRecorder.setCamera(camera);
        // 设置预览和录制来源
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        // MediaRecorder checks this order: sources before setOutputFormat, encoders after it, and
        // the output file before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // 输出格式和编码
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);

        // 设置文件存储路径
        File file = FileUtils.createFile(FileUtils.getExternalPackagePath
                (context), FileUtils.getVideoFileName(""));
        String absolutePath = file.getAbsolutePath();
        Logger.d("path=" + absolutePath);
        mediaRecorder.setOutputFile(absolutePath);
        try {
            // 准备、开始
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The progress animation starts only after the recorder has actually started.
            progressAnimator.start();
        } catch (IOException e) {
            e.printStackTrace();
            // reset returns the recorder to its initial state for a later attempt, and lock gives
            // the camera back to this activity so the preview can use it again.
            mediaRecorder.reset();
            camera.lock();
            isRecording = false;
        }
    }

    private void stopRecording() {
        // Both objects are released and then replaced by new ones and the preview is restarted, so
        // the next startRecording finds an open camera and an unconfigured recorder.
        mediaRecorder.release();// 释放
        camera.release();
        mediaRecorder = null;
        camera = Camera.open();
        mediaRecorder = new MediaRecorder();
        startPreview(surfaceView.getHolder());
    }

    public int getDegree() {
        // 获得手机的方向
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        // Maps display rotation to preview rotation. For example, a phone held upright reports
        // ROTATION_0 and gets 90, while ROTATION_90 gets 0. Any value not listed leaves the result
        // at 0.
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }
}
