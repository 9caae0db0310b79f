package net.welrelia.tongxinbang.model.bean;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 运营商操作记录
 */
@Table(name = "OperatorLog")
public class OperatorLogBean {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "realNameMobile")
    private String realNameMobile;          //  实名手机号

    @Column(name = "operatorName")
    private String operatorName;            //  操作名称

    @Column(name = "operatorStartDate")
    private Date operatorStartDate;         //  开始时间

    @Column(name = "operatorEndDate")
    private Date operatorEndDate;           //  结束时间

    @Column(name = "isUpload")
    private boolean isUpload;               //  是否上传

    public String getRealNameMobile() {
        return realNameMobile;
    }

    public void setRealNameMobile(String realNameMobile) {
        this.realNameMobile = realNameMobile;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Date getOperatorStartDate() {
        return operatorStartDate;
    }

    public void setOperatorStartDate(Date operatorStartDate) {
        this.operatorStartDate = operatorStartDate;
    }

    public Date getOperatorEndDate() {
        return operatorEndDate;
    }

    public void setOperatorEndDate(Date operatorEndDate) {
        this.operatorEndDate = operatorEndDate;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }
}
