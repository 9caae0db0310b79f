// Stand-in for the Baidu face SDK (com.baidu.idl): no licensed face engine here, so no face is ever tracked.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceTracker getFaceTracker() {
        return new FaceTracker();
    }
}
