/*
 * Holds one express tracking entry as three strings, opName, opAction and opDate. It implements
 * Parcelable so Android can pass it inside a Parcel. writeToParcel writes the three fields, and
 * the Parcel constructor reads them back in the same order.
 */
package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快递信息实体类
 */
public class ExpressInfoBean implements Parcelable {
    private String opName;
    private String opAction;
    private String opDate;

    public ExpressInfoBean() {

    }

    /**
     * Reads in the order writeToParcel writes. Adding or moving a field means changing both
     * methods, or values land in the wrong fields.
     */
    protected ExpressInfoBean(Parcel in) {
        opName = in.readString();
        opAction = in.readString();
        opDate = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ExpressInfoBean> CREATOR = new Creator<ExpressInfoBean>() {
        @Override
        public ExpressInfoBean createFromParcel(Parcel in) {
            return new ExpressInfoBean(in);
        }

        @Override
        public ExpressInfoBean[] newArray(int size) {
            return new ExpressInfoBean[size];
        }
    };

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public String getOpAction() {
        return opAction;
    }

    public void setOpAction(String opAction) {
        this.opAction = opAction;
    }

    public String getOpDate() {
        return opDate;
    }

    public void setOpDate(String opDate) {
        this.opDate = opDate;
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opName);
        dest.writeString(opAction);
        dest.writeString(opDate);
    }
}
