/*
 * Appends a line of text to read.log in a KaerReadDevelop folder at the root of external storage,
 * creating the folder and file when missing, and writes nothing for null or empty input.
 */
package com.cyrelio.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void writeFile(String data) {

		if (!TextUtils.isEmpty(data)) {
			String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + "KaerReadDevelop";
			File fileDir = new File(sdCardDir);
			if (!fileDir.exists()) {
				LogUtils.debug("createNewDir");
				fileDir.mkdir();
			}
			File writeFile = new File(fileDir, "read.log");
			if (!writeFile.exists()) {
				LogUtils.debug("createNewFile");
				try {
					writeFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			data += "\n";// 在末尾添加换行符
			byte[] bytes = data.getBytes();// 将要写入文件的内容转换成字节数组
			FileOutputStream outputStream = null;
			try {
				// Append mode keeps earlier entries, and the stream also creates the file if it
				// still does not exist.
				outputStream = new FileOutputStream(writeFile, true);// 指定该文件流写入的是否为追加内容而非覆盖原有内容
				outputStream.write(bytes, 0, bytes.length);// 将字节数组中的数据写入到文件中
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// This close covers the case where write throws, and closing an already closed
				// FileOutputStream again does nothing.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
