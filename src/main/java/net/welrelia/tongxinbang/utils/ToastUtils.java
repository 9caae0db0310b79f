package net.welrelia.tongxinbang.utils;

import android.text.TextUtils;
import android.widget.Toast;

import net.welrelia.tongxinbang.app.SampleApplicationLike;

/**
 * Toast，复用同一个实例，空内容不显示
 */
public class ToastUtils {
    private static Toast toast;

    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SampleApplicationLike.applicationContext, msg, duration);
        toast.show();
    }
}
