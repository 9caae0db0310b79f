package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份证信息
 */
public class IdentityBean implements Parcelable {
    private String name;
    private String sex;
    private String nation;
    private String birth;
    private String address;
    private String cardNo;
    private String authority;
    private String period;
    private byte[] image;
    private String dn;
    private String uuid;
    private String nfcSignature;

    public IdentityBean() {
    }

    protected IdentityBean(Parcel in) {
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        birth = in.readString();
        address = in.readString();
        cardNo = in.readString();
        authority = in.readString();
        period = in.readString();
        image = in.createByteArray();
        dn = in.readString();
        uuid = in.readString();
        nfcSignature = in.readString();
    }

    public static final Creator<IdentityBean> CREATOR = new Creator<IdentityBean>() {
        @Override
        public IdentityBean createFromParcel(Parcel in) {
            return new IdentityBean(in);
        }

        @Override
        public IdentityBean[] newArray(int size) {
            return new IdentityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(cardNo);
        dest.writeString(authority);
        dest.writeString(period);
        dest.writeByteArray(image);
        dest.writeString(dn);
        dest.writeString(uuid);
        dest.writeString(nfcSignature);
    }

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

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNfcSignature() {
        return nfcSignature;
    }

    public void setNfcSignature(String nfcSignature) {
        this.nfcSignature = nfcSignature;
    }
}
