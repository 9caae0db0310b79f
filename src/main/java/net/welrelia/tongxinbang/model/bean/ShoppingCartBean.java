/*
 * Lets a cart item travel between Android components as a Parcel. An item holds a type, a price, a
 * name, an id, a count and a card type, plus a list of ListCardBean entries that are Parcelable
 * themselves. A Parcel is read back strictly in sequence with no field names, so writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order with the same
 * types. Android calls CREATOR to rebuild an instance. The nested list is written as a Parcelable
 * array and rebuilt one element at a time.
 */
package net.welrelia.tongxinbang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShoppingCartBean implements Parcelable {

    private int shopType;
    private float shopPrice;
    private String shopName;
    /**
     * The outer shopId is a String, but ListCardBean.shopId is an int, so copying an id between
     * them needs conversion.
     */
    private String shopId;
    private int shopCount;
    /**
     * Null until set. Writing the cart to a Parcel also replaces a null list with an empty one on
     * this object.
     */
    private ArrayList<ListCardBean> listCard;
    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public float getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(float shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public ArrayList<ListCardBean> getListCard() {
        return listCard;
    }

    public void setListCard(ArrayList<ListCardBean> listCard) {
        this.listCard = listCard;
    }

    /**
     * A static nested Parcelable with five fields. The outer class writes these entries through
     * writeParcelableArray, which calls this class's writeToParcel for each one.
     */
    public static class ListCardBean implements Parcelable {

        private int shopType;
        private float shopPrice;
        private String shopName;
        private int shopId;
        private int shopCount;

        /**
         * The public no-arg constructor builds an entry in code with every field at its default
         * (0, 0f or null). The private Parcel constructor is used only by CREATOR.
         */
        public ListCardBean() {
            super();
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public float getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(float shopPrice) {
            this.shopPrice = shopPrice;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getShopCount() {
            return shopCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        /**
         * Used when unparceling an array of entries; newArray only allocates slots, all null, and
         * createFromParcel fills each one.
         */
        public static final Creator<ListCardBean> CREATOR = new Creator<ListCardBean>() {
            @Override
            public ListCardBean createFromParcel(Parcel source) {
                return new ListCardBean(source);
            }

            @Override
            public ListCardBean[] newArray(int size) {
                return new ListCardBean[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes int, float, String, int, int in that order, which is the order the private
         * constructor reads. A new field has to be added at the same position in both places, or
         * every later value is read from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.shopType);
            dest.writeFloat(this.shopPrice);
            dest.writeString(this.shopName);
            dest.writeInt(this.shopId);
            dest.writeInt(this.shopCount);
        }

        /**
         * Reached only through CREATOR and reads the fields in exactly the order writeToParcel
         * wrote them.
         */
        private ListCardBean(Parcel source) {
            this.shopType = source.readInt();
            this.shopPrice = source.readFloat();
            this.shopName = source.readString();
            this.shopId = source.readInt();
            this.shopCount = source.readInt();
        }
    }

    /**
     * Android calls this to rebuild a cart from a Parcel. newArray returns an array of nulls that
     * the caller fills.
     */
    public static final Creator<ShoppingCartBean> CREATOR = new Creator<ShoppingCartBean>() {
        @Override
        public ShoppingCartBean createFromParcel(Parcel source) {
            return new ShoppingCartBean(source);
        }

        @Override
        public ShoppingCartBean[] newArray(int size) {
            return new ShoppingCartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six scalar fields in the order int, float, String, String, int, String and then
     * the list, which matches the constructor's reads one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopType);
        dest.writeFloat(this.shopPrice);
        dest.writeString(this.shopName);
        dest.writeString(this.shopId);
        dest.writeInt(this.shopCount);
        dest.writeString(this.cardType);
        // Replacing a null list means an array is always written, possibly empty, so the reader
        // always finds one. The replacement stays on this object after the write.
        if (this.listCard == null) {
            this.listCard = new ArrayList<ListCardBean>();
        }
        // writeParcelableArray takes an array, so the list is copied into one of the same length;
        // three entries give a three-slot array.
        Parcelable[] parcelables = new Parcelable[this.listCard.size()];
        for (int i = 0, len = parcelables.length; i < len; i++) {
            parcelables[i] = this.listCard.get(i);
        }
        // Each element is written with its class name in front of its data, so reading needs a
        // class loader that can find ListCardBean.
        dest.writeParcelableArray(parcelables, flags);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them.
     */
    private ShoppingCartBean(Parcel source) {
        this.shopType = source.readInt();
        this.shopPrice = source.readFloat();
        this.shopName = source.readString();
        this.shopId = source.readString();
        this.shopCount = source.readInt();
        this.cardType = source.readString();
        // In a freshly built object the field is always null at this point, so this always starts
        // with a new empty list.
        if (this.listCard == null) {
            this.listCard = new ArrayList<ListCardBean>();
        }
        // ListCardBean's class loader lets the stored class names resolve. The elements come back
        // typed only as Parcelable, which is why the loop casts each one.
        Parcelable[] parcelables = source.readParcelableArray(ListCardBean.class.getClassLoader());
        // A cart written by writeToParcel always carries an array, so this loop adds zero or more
        // entries in their original order.
        for (int i = 0, len = parcelables.length; i < len; i++) {
            this.listCard.add((ListCardBean) parcelables[i]);
        }
    }

    /**
     * Builds a cart in code with every field at its default and listCard null until setListCard is
     * called.
     */
    public ShoppingCartBean() {
        super();
    }
}
