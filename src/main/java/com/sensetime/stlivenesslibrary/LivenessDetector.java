/*
 * Wraps one native liveness-detection handle for Android. The constructor copies the two model
 * files from assets to external storage, createHandle loads them natively, and detect is then
 * called per camera frame to drive a sequence of requested motions. The motions array and
 * passedCount choose the motion each detect call asks for; each passed motion advances passedCount
 * until resetSequence sets it back to zero. Detection, sensor info, frame and result retrieval
 * lock on the instance and share the handle, which destroyHandle and finalize hand back to the
 * native side.
 */
package com.sensetime.stlivenesslibrary;

import android.content.Context;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 活体检测器，封装底层 SDK 调用
 */
public class LivenessDetector {

    private static final String TAG = LivenessDetector.class.getSimpleName();
    /**
     * Shared by every detector instance; replaced only when a detect call returns OK with at least
     * one face, otherwise left as it was.
     */
    public static LivenessBridge.cv_finance_t[] lastResult = null;
    private Pointer handle = null;
    private Context mContext = null;
    /**
     * Default order is blink, mouth, nod, yaw, so the motion codes sent are 0, 1, 3, 2.
     */
    private Motion[] motions = new Motion[]{LivenessDetector.Motion.BLINK, LivenessDetector.Motion.MOUTH, LivenessDetector.Motion.NOD, LivenessDetector.Motion.YAW};
    /**
     * Index into motions of the motion now being requested; it also counts the motions passed
     * since the last resetSequence.
     */
    private int passedCount = 0;
    /**
     * While positive, detect sends -1 instead of a motion code and counts this down by one per
     * call.
     */
    private int skipFrames = 0;

    public LivenessDetector(Context mContext)  {

        this.mContext = mContext;

        // Locking on the class keeps two detectors being built at once from writing the same model
        // files together.
        synchronized (this.getClass()){
            copyAssetToFile("track.model");
            copyAssetToFile("liveness.model");
        }

    }

    /**
     * Writes the named asset to the path from getModelPath, replacing any old file; does nothing
     * when external storage is unavailable and the path is null.
     */
    private void copyAssetToFile(String fileName){
        File file = null;
        String modelPath = getModelPath(fileName);

        if(modelPath != null){
            file = new File(modelPath);
            if(file.exists()) file.delete();
            InputStream is = null;
            OutputStream os = null;

            try {
                is = mContext.getApplicationContext().getAssets().open(fileName);
                os = new FileOutputStream(file);
                byte[] buffer = new byte[4096];

                int len = 0;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }

                is.close();
                os.close();
            } catch (IOException e) {
                // A partly written model is removed so no truncated file is left at the model
                // path.
                file.delete();
                Log.e(TAG, e.getLocalizedMessage(), e);
            } finally {
                try { if (is != null) is.close(); } catch (IOException ignored) { }
                try { if (os != null) os.close(); } catch (IOException ignored) { }
            }
        }

    }


    public static String getVersion(){
        return "2.1.4";
    }

    /**
     * Runs one frame through the native detector and maps its code: -8 gives TRACKING_MISSED, 0
     * gives PASSED when the state flag is 1 and DETECTING otherwise, and any other code gives
     * INTERNAL_ERROR. orientation is in degrees and divided by 90, so 270 is sent as 3.
     */
    public DetectStatus detect( byte[] pixel, int width, int height, int orientation, double hfov) {

        DetectStatus detectStatus = DetectStatus.DETECTING;
        synchronized (this) {
            PointerByReference result = new PointerByReference();
            IntByReference face_length = new IntByReference();
            IntByReference state = new IntByReference();


            int motionIndex = -1;
            // Example: with the default motions and passedCount 2, motions[2] is NOD and code 3 is
            // sent; once passedCount reaches 4, the last entry, YAW with code 2, is sent again.
            if(skipFrames <= 0){
                if (passedCount < motions.length) {
                    motionIndex = motions[passedCount].getValue();
                } else {
                    motionIndex = motions[motions.length - 1].getValue(); // last one
                }
            }else{
                skipFrames--;
            }

            // The frame width is also passed as the stride.
            int wrappedResultCode = LivenessLibrary.library.detect(handle, pixel,
                    3,//像素格式
                    width, //宽
                    height, //高
                    width, //图像的每跨度
                    orientation/90, //旋转方向
                    motionIndex,//动作: 0 眨眼, 1 张嘴, 2 摇头, 3 点头
                    result,
                    face_length,
                    state, hfov);

            // The face structures are only built when the native side returned both a pointer and
            // a nonzero face count.
            if (result.getValue() != null && face_length.getValue() != 0) {

                LivenessBridge.cv_finance_t pt = new LivenessBridge.cv_finance_t(result.getValue());
                LivenessBridge.cv_finance_t[] arr = ((LivenessBridge.cv_finance_t[]) pt.toArray(face_length.getValue()));

                if (wrappedResultCode == C_API_LIVENESS_OK) {
                    lastResult = ((LivenessBridge.cv_finance_t[]) pt.toArray(face_length.getValue()));
                }
            }

            // Releases the native face buffer once the faces have been mapped; its old pointer
            // must not be read after this.
            LivenessLibrary.library.freeResult(result.getValue());

            switch (wrappedResultCode){
                /**
                 * 跟踪丢失
                 */
                case -8:
                    detectStatus = DetectStatus.TRACKING_MISSED;
                    break;

                /**
                 * 评估成功
                 */
                case C_API_LIVENESS_OK:
                    // State 1 means the requested motion passed; the follow-up detect with -1 and
                    // its freeResult run before passedCount moves to the next motion.
                    if (state.getValue() == 1) {
                        // final state
                        LivenessLibrary.library.detect(handle, pixel,
                                3,//像素格式
                                width, //宽
                                height, //高
                                width, //图像的每跨度
                                orientation/90, //旋转方向
                                -1,
                                result,
                                face_length,
                                state, hfov);
                        LivenessLibrary.library.freeResult(result.getValue());
                        passedCount ++;
                        detectStatus = DetectStatus.PASSED;
                        skipFrames = 0;

                    }

                    break;

                default:
                    detectStatus = DetectStatus.INTERNAL_ERROR;
                    break;
            }

        }
        return detectStatus;
    }

    /**
     * 设置活体动作,默认为：眨眼、张嘴、点头、摇头
     *
     * @param motions : 活体动作
     */
    public void setMotions(Motion[] motions) {
        // Takes effect from the next detect call; passedCount is not reset here, so call
        // resetSequence to start the new list from its first entry.
        this.motions = motions;
    }
    /**
     * Returns the model path under the app's external files directory, or null when that directory
     * is unavailable.
     */
    protected String getModelPath(String modelName) {
        String path = null;

        Context appContext = mContext.getApplicationContext();
        File fileDir = appContext.getExternalFilesDir(null);
        if (fileDir != null) {
            path = fileDir.getAbsolutePath() + File.separator + modelName;
        }

        return path;
    }
    /**
     * Codes match the native detect motion argument: 0 blink, 1 mouth, 2 yaw, 3 nod.
     */
    public static enum Motion {

        BLINK(0),
        MOUTH(1),
        YAW(2),
        NOD(3);
        private int mValue = 0;
        private Motion(int value){
            mValue = value;
        }
        public int getValue(){
            return mValue;
        }
    }

    /** 静态信息传递枚举 */
    public enum WrapperStaticInfo {
        DEVICE(0),
        OS(1),
        SDK_VERSION(2),
        SYS_VERSION(3),
        ROOT(4),
        IDFA(5),
        CONTROL_SEQ(6),
        CUSTOMER(7);
        private int mValue = 0;
        WrapperStaticInfo(int value){
            mValue = value;
        }
        public int getValue(){
            return mValue;
        }
    }

    /** 连续信息传递枚举 */
    public enum WrapperSequentialInfo {

        ACCLERATION(0),
        ROTATION_RATE(1),
        GRAVITY(2),
        MAGNETIC_FIELD(3);

        private int mValue = 0;
        WrapperSequentialInfo(int value){
            mValue = value;
        }
        public int getValue(){
            return mValue;
        }

    }

    /**
     * Results of detect; PASSED comes back once per passed motion, and DETECTING while a motion is
     * still in progress.
     */
    public static enum DetectStatus {
        PASSED(0), DETECTING(-1), INTERNAL_ERROR(-2), TRACKING_MISSED(-3);

        private DetectStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        private int mValue = 0;
    }

    /**
     * Setting passedCount to 0 makes the next detect ask for motions[0] again; motion is passed
     * straight to the native side.
     */
    public void resetSequence(int motion){
        synchronized (this) {
            passedCount = 0;
            LivenessLibrary.library.resetSequence(handle, motion);
        }
    }

    /**
     * Releases the native handle when the detector is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LivenessLibrary.library.releaseHandle(handle);
    }

    /**
     * 添加传感器信息
     *
     * @param type
     *            : 选择传感器信息类型{@link WrapperSequentialInfo}
     * @param info
     *            : 传感器数据
     * @throws Exception
     */
    public void addSequentialInfo(int type, String info) throws Exception {

        // type is a WrapperSequentialInfo value from getValue(); any native code other than 0 is
        // raised as an Exception carrying that code.
        synchronized (this) {
            int result = LivenessLibrary.library.addSequentialInfo(handle, type,
                    info);

            if (result != C_API_LIVENESS_OK) {
                throw new Exception(
                        "Calling cv_finance_wrapper_add_sequential_info() method failed! ResultCode = "
                                + result);
            }
        }
    }

    /**
     * 添加静态信息
     *
     * @param type
     *            : 添加的信息类型{@link WrapperStaticInfo}
     * @param info
     *            : 静态信息
     * @throws Exception
     */
    public void setStaticInfo(int type, String info) throws Exception {
        // Same contract as addSequentialInfo, with type taken from WrapperStaticInfo.
        synchronized (this) {
            int result = LivenessLibrary.library.setStaticInfo(handle, type, info);

            if (result != C_API_LIVENESS_OK) {
                throw new Exception(
                        "Calling cv_finance_wrapper_set_static_info() method failed! ResultCode = "
                                + result);
            }
        }
    }

    /**
     * SDK 实例化检测接口
     */
    public boolean createHandle() {
        // Both paths come from getModelPath, so the constructor's asset copies must have succeeded
        // first; returns false when the native side gives no handle.
        String modelTrackPath = getModelPath("track.model");
        String modelLivenessPath = getModelPath("liveness.model");
        handle = LivenessLibrary.library.createHandle(modelTrackPath, modelLivenessPath);

        return handle != null;
    }

    /**
     * SDK 销毁检测接口
     */
    public void destroyHandle() {
        synchronized (this) {
            LivenessLibrary.library.destroyHandle(handle);
        }
    }

    /**
     * 获取内部缓存的视频帧，无数据时返回 null
     *
     * @return 内部包装的视频数据
     * @throws Exception
     */
    public LivenessBridge.CvFinanceFrame[] getFrames() throws Exception {
        // Returns the native frames as Java objects, or null when there are none; the native
        // buffer is freed on every branch, including just before the exception for a non-OK code.
        synchronized (this) {
            LivenessBridge.CvFinanceFrame[] frames = null;

            PointerByReference preference = new PointerByReference();
            IntByReference iref = new IntByReference();
            iref.setValue(0);

            int resultCode = LivenessLibrary.library.getFrames(handle, preference, iref);

            if (preference.getValue() != null && iref.getValue() != 0) {

                // The Pointer constructor copies the first frame's pixels into a Java array, and
                // toArray maps the rest of the iref count at struct-size offsets.
                LivenessBridge.CvFinanceFrame buffer = new LivenessBridge.CvFinanceFrame(preference.getValue());
                frames = ((LivenessBridge.CvFinanceFrame[]) buffer.toArray(iref.getValue()));

                if (resultCode != C_API_LIVENESS_OK) {
                    LivenessLibrary.library.freeResults(preference.getValue(), iref.getValue());
                    throw new Exception(
                            "Calling cv_finance_wrapper_get_result() method failed! ResultCode = "
                                    + resultCode);
                }

                LivenessLibrary.library.freeResults(preference.getValue(), iref.getValue());
            } else {
                LivenessLibrary.library.freeResults(preference.getValue(), iref.getValue());
            }
            return frames;
        }
    }

    /**
     * 获取检测结果数据
     *
     * @return 检测结果数据
     * @throws Exception
     */
    public byte[] getResultBytes() throws Exception {
        synchronized (this) {
            PointerByReference preference = new PointerByReference();
            IntByReference iref = new IntByReference();

            int resultCode = LivenessLibrary.library.getResult(handle, preference, iref);

            if (resultCode != C_API_LIVENESS_OK) {
                throw new Exception(
                        "Calling cv_finance_wrapper_get_result() method failed! ResultCode = "
                                + resultCode);
            }

            // Copies iref bytes out of the native result into a new Java array.
            byte[] temp = preference.getValue().getByteArray(0L, iref.getValue());
            return temp;
        }
    }

    /**
     * Native return code for success, compared against after each wrapper call.
     */
    private static final int C_API_LIVENESS_OK = 0;
}
