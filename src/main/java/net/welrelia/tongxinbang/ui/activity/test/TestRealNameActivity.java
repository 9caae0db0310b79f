package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * 实名拍照测试界面
 */
public class TestRealNameActivity extends BaseActivity {
    @BindView(R.id.take_photo_CameraView)
    SurfaceView mCameraView;
    @BindView(R.id.take_photo)
    ImageView takePhoto;
    @BindView(R.id.take_photo_ImageView)
    ImageView take_photo_ImageView;
    @BindView(R.id.take_photo_head1)
    ImageView take_photo_head1;
    @BindView(R.id.take_photo_readme)
    TextView take_photo_readme;
    @BindView(R.id.take_photo_retry)
    Button take_photo_retry;
    @BindView(R.id.take_photo_error_readme)
    TextView take_photo_error_readme;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("实名测试");
        setContentLayout(R.layout.activity_test_real_name);
    }

    @Override
    public void initView2() {

    }
}
