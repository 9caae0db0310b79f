package net.welrelia.tongxinbang.model.bean;

/**
 * 接口返回：retCode 结果码，retInfo 提示，retResult 加密的数据
 */
public class HttpResult {
    private String retCode;
    private String retInfo;
    private String retResult;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public String getRetResult() {
        return retResult;
    }

    public void setRetResult(String retResult) {
        this.retResult = retResult;
    }
}
