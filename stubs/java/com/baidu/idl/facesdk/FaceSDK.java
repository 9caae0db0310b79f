// Stand-in for the Baidu face SDK (com.baidu.idl): no licensed face engine here, so no face is ever tracked.
package com.baidu.idl.facesdk;

public class FaceSDK {
    public enum ImgType { ARGB }

    public static void setNumberOfThreads(int threads) {
    }

    public static void getARGBFromYUVimg(byte[] yuv, int[] argb, int width, int height, int rotation, int mirror) {
    }
}
