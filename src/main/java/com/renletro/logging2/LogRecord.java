/*
 * Log entry that carries a group name and a content line; Logger2 uses the name to choose the
 * target file and writes the content as one line.
 */
package com.renletro.logging2;

import com.renletro.util.StringUtil;

/**
 * 日志记录
 */
public class LogRecord implements com.renletro.logging.LogRecord {

    // 日志分组名称,用作日志文件名前缀
    private String name;
    // 日志记录内容
    private String content;

    /**
     * 构造器
     *
     * @param name  分组名称
     * @param parts 可变个数的字符串，以逗号连接成日志内容
     */
    public LogRecord(String name, String... parts) {
        this.name = name;
        this.content = StringUtil.join(parts, ",");
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getContent() {
        return this.content;
    }
}
