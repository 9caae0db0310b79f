package net.welrelia.tongxinbang.model.bean;

public class UploadImageListBean {
    private String createTime;
    private String image1;
    private String image2;
    private String image3;

    public String getCreateTime() {
        return createTime;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
