/*
 * Daemon thread that resolves the log directory once and then loops forever. Each pass drains
 * Logger2.queue oldest first, appending each record's content to the file built from its name.
 * When the queue is empty it sleeps 200 ms. An exception on one record is printed and the loop
 * continues; that record has already been removed and is not retried.
 */
package com.renletro.logging2;

import com.renletro.reader.ReaderLog;

import java.io.File;

/**
 * 实际日志线程，处于后台
 *
 */
class LoggerThread extends Thread {

    LoggerThread() {
        // Marked as a daemon so its endless loop doesn't keep the process alive.
        setDaemon(true);
        setName("FILE-LOGGER");
    }

    @Override
    public void run() {
        try {
            // 获取日志目录
            String dir = ReaderLog.getDirectory();
            // Without a base directory the thread ends, so queued records are never written.
            if (dir == null) {
                com.renletro.support.LogFactory.infoEvent("无法获取SDCard路径,日志记录失败");
                return;
            }
            File logDir = new File(dir + File.separator + "sunrise" + File.separator + "btreader" + File.separator + "logs");
            if (!logDir.exists() || logDir.isFile()) {
                // 如果不存在目录或者目录是文件，创建目录
                logDir.mkdirs();
            }
            com.renletro.support.LogFactory.infoEvent("日志文件记录线程已经启动");
            while (true) {
                try {
                    // 如果日志队列不空
                    while (Logger2.queue.size() > 0) {
                        // 获取第一条记录
                        com.renletro.logging.LogRecord record = (com.renletro.logging.LogRecord) Logger2.queue.remove(0);
                        // 构建日志文件
                        File file = Logger2.buildLogFile(logDir, record.getName());
                        // 写入日志记录
                        Logger2.appendLine(file, record.getContent());
                    }
                    // 队列为空时休眠一段时间后再检查
                    sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            com.renletro.support.LogFactory.infoEvent("日志文件记录线程启动");
            e.printStackTrace();
        }
    }
}
