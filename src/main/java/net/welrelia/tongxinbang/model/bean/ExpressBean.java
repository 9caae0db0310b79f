package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快递
 */
public class ExpressBean implements Parcelable {
    private String expressCode;
    private String expressCompanyName;
    private String expressName;
    private String expressNumber;

    public ExpressBean() {
    }

    protected ExpressBean(Parcel in) {
        expressCode = in.readString();
        expressCompanyName = in.readString();
        expressName = in.readString();
        expressNumber = in.readString();
    }

    public static final Creator<ExpressBean> CREATOR = new Creator<ExpressBean>() {
        @Override
        public ExpressBean createFromParcel(Parcel in) {
            return new ExpressBean(in);
        }

        @Override
        public ExpressBean[] newArray(int size) {
            return new ExpressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressCode);
        dest.writeString(expressCompanyName);
        dest.writeString(expressName);
        dest.writeString(expressNumber);
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }
}
