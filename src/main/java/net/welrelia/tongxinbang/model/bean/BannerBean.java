/*
 * Mutable holder for one banner entry: name, image and path URLs, remark, flags, type, wait time,
 * home id and module. It has getters, setters and a one-line toString. It only stores values;
 * nothing here loads images or opens paths.
 */
package net.welrelia.tongxinbang.model.bean;

/**
 * banner图实体类
 */
public class BannerBean {

    private String name;
    private String imgUrl;
    private String pathUrl;
    private String remark;
    /**
     * isOpen and isSmallShow are strings rather than booleans, so any flag test depends on the
     * exact text stored.
     */
    private String isOpen;
    /**
     * type and localImageUrl are Integer and may be null. Their getters return the boxed value,
     * and unboxing a null throws NullPointerException.
     */
    private Integer type;
    private Integer localImageUrl;
    /**
     * A primitive int that reads 0 until set. Its unit is not stated here.
     */
    private int waitTime;
    private String terminalHomeId;
    private String isSmallShow;
    private String smallImgUrl;
    private String module;

    /**
     * Strings appear in single quotes. type, localImageUrl and waitTime appear unquoted, and a
     * null prints as null.
     */
    @Override
    public String toString() {
        return "BannerBean{" +
                "name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", remark='" + remark + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", type=" + type +
                ", localImageUrl=" + localImageUrl +
                ", waitTime=" + waitTime +
                ", terminalHomeId='" + terminalHomeId + '\'' +
                ", isSmallShow='" + isSmallShow + '\'' +
                ", smallImgUrl='" + smallImgUrl + '\'' +
                ", module='" + module + '\'' +
                '}';
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getIsSmallShow() {
        return isSmallShow;
    }

    public void setIsSmallShow(String isSmallShow) {
        this.isSmallShow = isSmallShow;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public String getTerminalHomeId() {
        return terminalHomeId;
    }

    public void setTerminalHomeId(String terminalHomeId) {
        this.terminalHomeId = terminalHomeId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public Integer getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(Integer localImageUrl) {
        this.localImageUrl = localImageUrl;
    }
}
