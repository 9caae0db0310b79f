package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class AddressBean implements Parcelable {
    private String id;
    private String province;
    private String city;
    private String county;
    private String address;
    private String postcode;
    private String mailingUserName;
    private String mailingUserMobile;
    private String isSelected;

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        id = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        postcode = in.readString();
        mailingUserName = in.readString();
        mailingUserMobile = in.readString();
        isSelected = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeString(postcode);
        dest.writeString(mailingUserName);
        dest.writeString(mailingUserMobile);
        dest.writeString(isSelected);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getMailingUserName() {
        return mailingUserName;
    }

    public void setMailingUserName(String mailingUserName) {
        this.mailingUserName = mailingUserName;
    }

    public String getMailingUserMobile() {
        return mailingUserMobile;
    }

    public void setMailingUserMobile(String mailingUserMobile) {
        this.mailingUserMobile = mailingUserMobile;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
