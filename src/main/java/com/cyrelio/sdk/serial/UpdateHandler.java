/*
 * Turns the result of an upgrade-file download into action. Message 4097 carries the file path in
 * obj, which sendText chunks for a new UpdateTask, while 4098 forwards obj's text to the client's
 * callbackHandler as 4100, and other codes are ignored.
 */
package com.cyrelio.sdk.serial;

import android.os.Handler;
import android.os.Message;

import com.cyrelio.sdk.utils.LogUtils;

import java.util.List;

class UpdateHandler extends Handler {
    final SerialReadClient client;

    UpdateHandler(SerialReadClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4097:// 文件下载成功
                LogUtils.info("升级文件下载成功 ");
                // The file is read on this handler's thread before the task starts.
                List fileList = client.sendText(msg.obj.toString());

                UpdateTask updateTask = new UpdateTask(client, fileList);
                updateTask.execute(new String[0]);

                break;

            case 4098:// 文件下载失败
                LogUtils.error("升级文件下载失败 ");
                client.callbackHandler.obtainMessage(4100,
                        msg.obj.toString()).sendToTarget();
                break;
        }
    }
}
