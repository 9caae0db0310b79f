/*
 * Sends the upgrade chunks to the reader from a background thread with AsyncTask. onPreExecute
 * reports 10, doInBackground sends each chunk through sendPacket and publishes progress, and
 * onPostExecute clears reading and posts 4099 on success, or 4100 with the code and its message on
 * failure. The untyped AsyncTask overrides only cast and forward to sendFile, reportProgress and
 * finishSend.
 */
package com.cyrelio.sdk.serial;

import android.os.AsyncTask;

import com.cyrelio.sdk.utils.CardCode;

import java.util.List;

/**
 * 升级任务
 */
class UpdateTask extends AsyncTask {
    final SerialReadClient client;

    public UpdateTask(SerialReadClient client, List fileList) {
        this.client = client;
        files = fileList;
    }

    private List files;
    /**
     * 更新进度，在主线程中运行
     */
    protected void reportProgress(Integer... integers) {
        super.onProgressUpdate(integers);
        if (client.callback != null) {
            client.callback.onProgress(integers[0]);
        }
    }

    /**
     * 在后台运行:循环上传组包更新的数据
     * * 返回结果是成功还是失败
     *
     */
    protected Integer sendFile(String... params) {
        int count = 0;
        int total = 0;
        int resultStatus;
        if (files != null) {
            total = files.size();

            // Nothing is sent unless getStatusCode returns 0, and that code becomes the result; an
            // empty list also returns it unchanged.
            resultStatus = client.getStatusCode();
            // reading stays true for the whole run and is cleared in finishSend.
            client.reading = true;
            if (resultStatus == 0) {
                for(int i = 0; i < total; i++) {
                    try {// 更新数据块
                        count = (i + 1);
                        resultStatus = client.sendPacket(total, count, (byte[]) files.get(i));
                        if (resultStatus == 0) {
                            // Progress is 10 + i * 90 / total, truncated; with 4 chunks it reports
                            // 10, 32, 55 and 77, so 100 is never published here.
                            publishProgress(new Integer[]{(int) (10.0 + i * 90.0 / total)});
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        } else {
            resultStatus = 9;
        }
        return resultStatus;
    }

    /**
     * 在主线程中运行，将结果发送给回调 Handler
     *
     */
    protected void finishSend(Integer result) {
        super.onPostExecute(result);
        client.reading = false;
        if (result == 0) {
            client.callbackHandler.sendEmptyMessage(4099);
        } else {
            client.callbackHandler.obtainMessage(4100,
                    result,
                    result,
                    CardCode.getErrorMessage(result)).sendToTarget();
        }
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // execute is called with a String[], so this cast holds.
        return sendFile((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishSend((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (client.callback != null) {
            client.callback.onProgress(10);
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }
}
