package net.welrelia.tongxinbang.model.bean;

/**
 * 云上门实名登记提交的数据
 */
public class RealNameInsertYBean {
    private String ordersNo;
    private String mobile;
    private String userName;
    private String cardNo;
    private String cardAddress;
    private String authortity;
    private String cardValidity;
    private String gender;
    private String nation;
    private String birthday;
    private String photoUrl;
    private String avatarUrl;
    private String huotiPhotoUrl;
    private String personContrast;
    private String huotiMatchingVal;
    private double longitude;
    private double dimension;
    private String mobileBrand;
    private String model;
    private String version;
    private String imei;
    private String imsi;
    private String phoneNumber;
    private String orderCreateTime;
    private String identityReadFinishTime;
    private String huotiFinishTime;
    private String photoFinishTime;
    private String selectCardTime;
    private String signatureUrl;
    private String signTime;
    private String realNameId;
    private String ysmAccount;
    private String ysmOrderId;

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public void setAuthortity(String authortity) {
        this.authortity = authortity;
    }

    public void setCardValidity(String cardValidity) {
        this.cardValidity = cardValidity;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHuotiPhotoUrl() {
        return huotiPhotoUrl;
    }

    public void setHuotiPhotoUrl(String huotiPhotoUrl) {
        this.huotiPhotoUrl = huotiPhotoUrl;
    }

    public void setPersonContrast(String personContrast) {
        this.personContrast = personContrast;
    }

    public String getHuotiMatchingVal() {
        return huotiMatchingVal;
    }

    public void setHuotiMatchingVal(String huotiMatchingVal) {
        this.huotiMatchingVal = huotiMatchingVal;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setIdentityReadFinishTime(String identityReadFinishTime) {
        this.identityReadFinishTime = identityReadFinishTime;
    }

    public void setHuotiFinishTime(String huotiFinishTime) {
        this.huotiFinishTime = huotiFinishTime;
    }

    public void setPhotoFinishTime(String photoFinishTime) {
        this.photoFinishTime = photoFinishTime;
    }

    public void setSelectCardTime(String selectCardTime) {
        this.selectCardTime = selectCardTime;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getRealNameId() {
        return realNameId;
    }

    public void setRealNameId(String realNameId) {
        this.realNameId = realNameId;
    }

    public String getYsmAccount() {
        return ysmAccount;
    }

    public void setYsmAccount(String ysmAccount) {
        this.ysmAccount = ysmAccount;
    }

    public void setYsmOrderId(String ysmOrderId) {
        this.ysmOrderId = ysmOrderId;
    }
}
