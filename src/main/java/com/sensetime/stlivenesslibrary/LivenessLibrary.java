/*
 * JNA binding to the native cvfinance_api library, loaded once when the interface is first used,
 * with LivenessDetector as its caller. Each method maps to the exported function of the same name,
 * so names, argument order and types must match the native signatures. Results returned through
 * PointerByReference belong to the native side and are handed back with freeResult for detect
 * output and freeResults for getFrames output.
 */
package com.sensetime.stlivenesslibrary;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 SDK对应的JNA
 */
public interface LivenessLibrary extends Library {

    /**
     * Native.loadLibrary resolves the name per platform, so on Android the shared object
     * libcvfinance_api.so must be packaged with the app.
     */
    LivenessLibrary library = ((LivenessLibrary) Native.loadLibrary("cvfinance_api", LivenessLibrary.class));

    /**
     * 初始化检测实例
     *
     * @param track_model_file_path
     *            : track模型文件路径
     * @param model_file_path
     *            : 检测模型文件路径
     * @return 检测实例句柄
     */
     Pointer createHandle(String track_model_file_path, String model_file_path);

     /**
      * result and facecount receive a native cv_finance_t array and its length; stateCode is set
      * to 1 when the requested motion passed.
      */
     int detect(Pointer handle,
                                      byte[] frame,//图像数据
                                      int pixelFormat,//像素格式
                                      int image_width, //宽
                                      int image_height, //高
                                      int stride, //图像的每跨度
                                      int orientation, //旋转方向
                                      int attack, //动作: 0 眨眼, 1 张嘴, 2 摇头, 3 点头
                                      PointerByReference result,//返回人脸信息
                                      IntByReference facecount,//人脸数量
                                      IntByReference stateCode,//检测状态，1 表示当前动作通过
                                      double hfov);

     /**
     * 添加传感器数据
     */
     int addSequentialInfo(Pointer handle, int type, String info);

     /**
     * 添加静态数据
     */
     int setStaticInfo(Pointer handle, int type, String info);


     /**
     * 修改扰动动作
     */
    int resetSequence(Pointer handle, int next_action);


     /**
     * 释放检测结果内存
     */
    void freeResult(Pointer result);

     /**
     * 释放 getFrames 返回的帧数据
     */
    void freeResults(Pointer result, int length);


     /**
     * 销毁检测实例
     */
     int destroyHandle(Pointer handle);

     /**
     * 释放检测实例
     */
     Pointer releaseHandle(Pointer handle);

     /**
     * 获取检测结果数据，配合getResultBytes方法用
     */
     int getResult(Pointer handle,
                              PointerByReference precef, IntByReference lenthref);



     /**
     * 获取内部缓存的视频帧
     */
     int getFrames(Pointer handle, PointerByReference frames,
                               IntByReference iref);
}
