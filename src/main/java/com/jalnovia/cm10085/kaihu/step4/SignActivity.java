package com.jalnovia.cm10085.kaihu.step4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.SignaturePad;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.welrelia.tongxinbang.R;

/**
 * The customer signs the account-opening order; the signature is saved as a PNG under
 * App.getImageDir() and its path goes back as the "path" extra.
 */
public class SignActivity extends BaseActivity2 {
    @BindView(R.id.signView) SignaturePad mSignView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_sign);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.sign_clear)
    void clear() {
        mSignView.clear();
    }

    @OnClick(R.id.ok)
    void done() {
        if (mSignView.isEmpty()) {
            App.showToast("请签名");
            return;
        }
        File file = new File(App.getImageDir(), "sign_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            mSignView.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            App.showToast("签名保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    @OnClick({R.id.back, R.id.sign_cancel})
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
