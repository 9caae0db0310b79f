/*
 * Runs the video step of real-name verification. It reads identity and order values from its
 * starting intent and launches the system camera to record a clip of at most four seconds into a
 * file it creates. On success it passes the clip's URI and the same values to
 * RealNameWaitActivity, then closes. The clip URI is kept in instance state, so onActivityResult
 * can still find it if the activity is recreated while the camera app is in front.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.utils.FileUtils;

/**
 * Description: 视频认证界面
 */
public class RecorderVideoActivity extends BaseActivity {

    private IdentityBean identityBean;
    private Map<String, byte[]> bestImageMap = new HashMap<>();

    private String[] bestImageNames = {"bestImage0", "bestImage1", "bestImage2"};//图片名字集合

    /**
     * Set from the starting intent in onCreate and forwarded unchanged in onActivityResult; an
     * extra the intent lacks leaves the field null rather than "".
     */
    private String realNameId, phoneNo = "", orderNo = "", headImageFileName = "", orderCreateTime = "", identityReadFinishTime = "";//传值参数（用于接口使用）

    private String selectCardTime = "", signFileName = "", signTime = "", identityFrontFinishTime = "", identityBackFinishTime = "";
    private String frontPic = "", backPic = "";
    private String readCardType = "", realityContrast = "";
    /**
     * Target file of the latest recording; set in startVideoCapture and read in onActivityResult.
     */
    private Uri videoUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a recording started before the activity was recreated still has its
        // URI.
        if (savedInstanceState != null) {
            videoUri = savedInstanceState.getParcelable("videoUri");
        }

        setTitleText("视频认证");
        setContentLayout(R.layout.activity_recorder_video);

        Intent intent = getIntent();
        intent.getStringExtra("mIsFront");
        identityBean = intent.getParcelableExtra("identityBean");
        phoneNo = intent.getStringExtra("phoneNo");
        orderNo = intent.getStringExtra("orderNo");
        headImageFileName = intent.getStringExtra("headImageFileName");
        orderCreateTime = intent.getStringExtra("orderCreateTime");
        identityReadFinishTime = intent.getStringExtra("identityReadFinishTime");
        selectCardTime = intent.getStringExtra("selectCardTime");
        signFileName = intent.getStringExtra("signFileName");
        /**
         * 为暂存实名信息所需参数
         */
        realNameId = intent.getStringExtra("realNameId");
        signTime = intent.getStringExtra("signTime");
        identityFrontFinishTime = intent.getStringExtra("identityFrontFinishTime");
        identityBackFinishTime = intent.getStringExtra("identityBackFinishTime");
        frontPic = intent.getStringExtra("frontPic");
        backPic = intent.getStringExtra("backPic");
        readCardType = intent.getStringExtra("readCardType");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it if the system destroys this activity during
        // recording.
        outState.putParcelable("videoUri", videoUri);
    }

    @Override
    public void initView2() {

    }

    @OnClick({R.id.recorder_video_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recorder_video_button://点击录制视频
                // Passes 4 as the duration limit, in seconds.
                startVideoCapture(4);//限制4秒视频
                break;
        }
    }

    /**
     * 启动系统录像
     */
    private void startVideoCapture(int value) {
        Intent localIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        // A new file is created for every capture, so videoUri names the most recent one.
        videoUri = createVideoUri();
        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        //value 为限制录制时长（秒）
        localIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, value);
        // onActivityResult checks for request code 1 to recognise this capture.
        startActivityForResult(localIntent, 1);
    }

    /**
     * 获取视频路径
     */
    private Uri createVideoUri() {
        // The file goes under the path from FileUtils.getExternalPackagePath and takes its name
        // from FileUtils.getVideoFileName.
        File file = FileUtils.createFile(
                FileUtils.getExternalPackagePath(context)
                , FileUtils.getVideoFileName(""));

        Logger.d("file.path=" + file.getAbsolutePath());

        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recording leaves the user on this screen to try again.
        if (resultCode == RESULT_OK && 1 == requestCode) {
            //启动等待认证界面
            Intent intent = new Intent(context, RealNameWaitActivity.class);
            // The clip goes as a URI string under fileUri; every other extra uses the key it
            // arrived under.
            intent.putExtra("fileUri", videoUri.toString());
            intent.putExtra("identityBean", identityBean);
            intent.putExtra("phoneNo", phoneNo);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("headImageFileName", headImageFileName);
            intent.putExtra("orderCreateTime", orderCreateTime);//传递订单（用于实名认证使用）
            intent.putExtra("identityReadFinishTime", identityReadFinishTime);
            intent.putExtra("selectCardTime", selectCardTime);
            intent.putExtra("signFileName", signFileName);
            intent.putExtra("realNameId", realNameId);
            intent.putExtra("signTime", signTime);
            intent.putExtra("identityFrontFinishTime", identityFrontFinishTime);
            intent.putExtra("identityBackFinishTime", identityBackFinishTime);
            intent.putExtra("frontPic", frontPic);
            intent.putExtra("backPic", backPic);
            intent.putExtra("readCardType", readCardType);
            // Starts the wait screen, then finishes so that Back does not return to the recorder.
            startActivity(intent);//启动等待界面

            //退出当前界面
            finish();
        }
    }

}
