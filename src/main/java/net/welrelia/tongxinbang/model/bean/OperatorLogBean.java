package net.welrelia.tongxinbang.model.bean;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 运营商操作记录
 */
@Table(name = "OperatorLog")
public class OperatorLogBean {
    private int id;
    private String realNameMobile;
    private String operatorName;
    private Date operatorStartDate;
    private Date operatorEndDate;
    private boolean upload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
        this.upload = upload;
    }
}
