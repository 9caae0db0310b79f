// Stand-in for the Baidu map SDK (com.baidu.mapapi): no map service here; the map draws nothing and nothing moves it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
