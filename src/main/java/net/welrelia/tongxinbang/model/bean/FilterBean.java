package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选项
 */
public class FilterBean implements Parcelable {
    private String id;
    private String title;
    private boolean checked;

    public FilterBean() {
    }

    protected FilterBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel in) {
            return new FilterBean(in);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
