// Stand-in for the Baidu face SDK (com.baidu.idl): no licensed face engine here, so no face is ever tracked.
package com.baidu.idl.face.platform.utils;

import android.os.Build;

public class APIUtils {
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
