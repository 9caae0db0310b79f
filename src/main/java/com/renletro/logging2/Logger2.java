/*
 * Buffers log records in a shared synchronized list and writes them to per-name text files. Call
 * start() once to launch the single background LoggerThread, then call enqueue() from any thread.
 * The thread drains the list through buildLogFile() and appendLine(). Records enqueued before
 * start() wait in the list until the thread runs.
 */
package com.renletro.logging2;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class Logger2 {

    // 待写入的日志记录队列
    static List queue = Collections.synchronizedList(new ArrayList(200));
    // 日志文件名中的时间格式
    @SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("");
    // 日志文件写入线程
    private static LoggerThread worker = null;

    // 日志工作线程启动代码
    public static void start() {
        // The null check keeps repeated start() calls from launching a second writer thread.
        if (worker == null) {
            // 日志线程初始化
            worker = new LoggerThread();
            worker.start();
        }
    }

    /**
     * 一条日志记录入队
     *
     * @param record 需要记录的
     */
    public static void enqueue(com.renletro.logging.LogRecord record) {
        queue.add(record);
    }

    // 在日志目录创建日志文件
    static File buildLogFile(File logDir, String name) {
        // The name is the record name, a hyphen, the current time formatted by dateFormat, and
        // ".txt", so records with the same name and formatted time share one file.
        return new File(logDir, name + "-" + dateFormat.format(new Date(System.currentTimeMillis())) + ".txt");
    }

    // 追加一行到文件末尾
    static void appendLine(File f, String line) throws IOException {
        if (!f.exists()) {
            com.renletro.support.LogFactory.infoEvent("日志文件:文件不存在，创建文件及目录," + f.getAbsolutePath());
            com.renletro.support.LogFactory.infoEvent("" + f.getParentFile().mkdirs());
            com.renletro.support.LogFactory.infoEvent("" + f.createNewFile());
        }
        // Append mode keeps existing content, and the stream is closed on each call, so no file
        // stays open between records.
        PrintWriter writer = new PrintWriter(new FileOutputStream(f, true));
        writer.println(line);
        writer.flush();
        writer.close();
    }
}
