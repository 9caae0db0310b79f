/*
 * Shows a screen with a pass button. Clicking it returns RESULT_OK to the calling activity with a
 * Bundle under the "result" extra; that Bundle holds a check_pass flag and the PNG bytes of a
 * bundled image resource. The activity then closes. The click reaches onClick through the listener
 * set in TestLiveActivity_ViewBinding.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.utils.ImageUtils;

/**
 * <pre>
 *     desc   : 活体界面
 * </pre>
 */

public class TestLiveActivity extends BaseActivity {

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("活体");
        setContentLayout(R.layout.activity_live_detect2);
    }

    @OnClick({ R.id.live_detect2_pass })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_detect2_pass:

                Intent intent= new Intent();
                Bundle bundle=new Bundle();
                bundle.putBoolean("check_pass",true); //活体是否通过

                // The same PNG byte array is stored under both pic_thumbnail and encryption, so
                // either key gives the caller identical image bytes.
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.test_huoti);
                byte[] pic = ImageUtils.bitmapToPngBytes(bitmap);
                bundle.putByteArray("pic_thumbnail",pic);
                bundle.putByteArray("encryption",pic);

                // All values sit in one nested Bundle, so the caller must read the "result" Bundle
                // extra rather than top-level extras.
                intent.putExtra("result", bundle);

                // setResult comes before finish so that the result is delivered to the calling
                // activity.
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }
}
