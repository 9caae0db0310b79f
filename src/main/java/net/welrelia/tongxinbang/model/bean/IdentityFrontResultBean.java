package net.welrelia.tongxinbang.model.bean;

public class IdentityFrontResultBean {
    private String name;
    private String sex;
    private String folk;
    private String birthday;
    private String address;
    private String cardno;
    private String headerPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFolk() {
        return folk;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardno() {
        return cardno;
    }

    public String getHeaderPic() {
        return headerPic;
    }
}
