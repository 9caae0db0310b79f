// Stand-in for ShareSDK (cn.sharesdk): no share service here; every share ends in the callback's onError.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private PlatformActionListener callback;
    private String platform;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
    }

    public void show(Context context) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Platform(platform), Platform.ACTION_SHARE,
                        new UnsupportedOperationException("no share service"));
            }
        });
    }
}
