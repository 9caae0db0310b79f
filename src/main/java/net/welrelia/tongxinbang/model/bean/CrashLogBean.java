/*
 * Row type for the CrashLog table in the xUtils database. Each field maps through @Column to a
 * column of the same name, and the getters and setters read and write those fields directly.
 */
package net.welrelia.tongxinbang.model.bean;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 数据存储
 */
@Table(name = "CrashLog")
public class CrashLogBean {

    /**
     * isId = true makes this column the table's id.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "errorMsg")
    private String errorMsg;                //  错误消息

    @Column(name = "errorType")
    private String errorType;               //  错误类型

    @Column(name = "useApplication")
    private String useApplication;          //  应用模块

    @Column(name = "applicationChannel")
    private String applicationChannel;      //  应用渠道

    /**
     * The accessors are isUpload and setUpload, with no get prefix. The column name stays isUpload
     * because the annotation sets it.
     */
    @Column(name = "isUpload")
    private boolean isUpload;               //  是否上传

    /**
     * Held as a java.util.Date. How the column stores it is decided by xUtils.
     */
    @Column(name = "saveDate")
    private Date saveDate;                  //  保存时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getUseApplication() {
        return useApplication;
    }

    public void setUseApplication(String useApplication) {
        this.useApplication = useApplication;
    }

    public String getApplicationChannel() {
        return applicationChannel;
    }

    public void setApplicationChannel(String applicationChannel) {
        this.applicationChannel = applicationChannel;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public Date getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(Date saveDate) {
        this.saveDate = saveDate;
    }

}
