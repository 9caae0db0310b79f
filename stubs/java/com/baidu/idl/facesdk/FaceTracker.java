// Stand-in for the Baidu face SDK (com.baidu.idl): no licensed face engine here, so no face is ever tracked.
package com.baidu.idl.facesdk;

public class FaceTracker {
    public enum ActionType { RECOGNIZE }

    public enum ErrCode {
        OK, DATA_NOT_READY, DATA_HIT_ONE, DATA_HIT_LAST, YAW_OUT_OF_LEFT_MAX_RANGE, YAW_OUT_OF_RIGHT_MAX_RANGE,
        FACE_NOT_COMPLETE, IMG_BLURED, POOR_ILLUMINATION, OCCLUSION_CHIN_CONTOUR, OCCLUSION_LEFT_CONTOUR,
        OCCLUSION_RIGHT_CONTOUR, OCCLUSION_LEFT_EYE, OCCLUSION_RIGHT_EYE, OCCLUSION_MOUTH, OCCLUSION_NOSE, UNKNOW_TYPE
    }

    public void set_isFineAlign(boolean fineAlign) {
    }

    public void set_isVerifyLive(boolean verifyLive) {
    }

    public void set_min_face_size(int size) {
    }

    public void set_isCheckQuality(boolean checkQuality) {
    }

    public void set_max_reg_img_num(int num) {
    }

    public void set_notFace_thr(float threshold) {
    }

    public void set_eulur_angle_thr(int yaw, int pitch, int roll) {
    }

    public void set_cropFaceSize(int size) {
    }

    public void set_illum_thr(int threshold) {
    }

    public ErrCode face_verification(int[] argb, int width, int height, FaceSDK.ImgType type, ActionType action,
                                     String groupId, String userId, String sdk) {
        return ErrCode.DATA_NOT_READY;
    }

    public FaceInfo[] get_TrackedFaceInfo() {
        return null;
    }
}
