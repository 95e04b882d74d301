/*
 * Holds everything needed to show one sale page, including its nested major items, properties and
 * coupon groups. writeToParcel writes the fields one at a time, and the Parcel constructor reads
 * them back in the identical sequence. Nested lists go out with writeTypedList and are rebuilt
 * with each element type's CREATOR, so a misread in any nested type shifts every field after it.
 * Any field added or moved must be changed in both methods at the same position.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/** The full data of one sale page. */
public class SalePageData implements Parcelable {
    public int Id, ShopId, ShopCategoryId;
    public String Title;
    /**
     * Prices are doubles parcelled with writeDouble and readDouble, so fractional amounts survive
     * unchanged.
     */
    public double Price, SuggestPrice;
    public ArrayList<SalePageImage> ImageList;
    public String SubDescript, ShortDescription;
    public ArrayList<Major> MajorList;
    public boolean IsShowSoldQty;
    public int SoldQty;
    public boolean HasSKU;
    public ArrayList<Property> NotKeyPropertyList;
    public ArrayList<Promotion> Promotions;
    public ArrayList<CouponGroup> ECoupons;
    public ArrayList<String> ServiceInfoList;
    /**
     * SellingStartDateTime is kept as a string rather than a date type, so it is parcelled as
     * plain text.
     */
    public String StatusDef, SellingStartDateTime, CategoryText, ShopName, ShopIcon;

    public SalePageData() {}
    protected SalePageData(Parcel in) {
        Id = in.readInt(); ShopId = in.readInt(); ShopCategoryId = in.readInt(); Title = in.readString();
        Price = in.readDouble(); SuggestPrice = in.readDouble();
        ImageList = in.createTypedArrayList(SalePageImage.CREATOR); SubDescript = in.readString();
        ShortDescription = in.readString(); MajorList = in.createTypedArrayList(Major.CREATOR);
        // The booleans are stored as single bytes, and any nonzero byte reads back as true.
        IsShowSoldQty = in.readByte() != 0; SoldQty = in.readInt(); HasSKU = in.readByte() != 0;
        NotKeyPropertyList = in.createTypedArrayList(Property.CREATOR);
        Promotions = in.createTypedArrayList(Promotion.CREATOR);
        // ServiceInfoList is a plain string list, so it uses the string-list calls instead of a
        // CREATOR.
        ECoupons = in.createTypedArrayList(CouponGroup.CREATOR); ServiceInfoList = in.createStringArrayList();
        StatusDef = in.readString(); SellingStartDateTime = in.readString(); CategoryText = in.readString();
        ShopName = in.readString(); ShopIcon = in.readString();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(Id); d.writeInt(ShopId); d.writeInt(ShopCategoryId); d.writeString(Title);
        d.writeDouble(Price); d.writeDouble(SuggestPrice); d.writeTypedList(ImageList);
        d.writeString(SubDescript); d.writeString(ShortDescription); d.writeTypedList(MajorList);
        // This byte cast pairs with readByte() != 0 in the constructor. For example, HasSKU true
        // is written as byte 1 and read back as true.
        d.writeByte((byte) (IsShowSoldQty ? 1 : 0)); d.writeInt(SoldQty);
        d.writeByte((byte) (HasSKU ? 1 : 0)); d.writeTypedList(NotKeyPropertyList);
        d.writeTypedList(Promotions); d.writeTypedList(ECoupons); d.writeStringList(ServiceInfoList);
        d.writeString(StatusDef); d.writeString(SellingStartDateTime); d.writeString(CategoryText);
        d.writeString(ShopName); d.writeString(ShopIcon);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageData> CREATOR = new Creator<SalePageData>() {
        @Override public SalePageData createFromParcel(Parcel in) { return new SalePageData(in); }
        @Override public SalePageData[] newArray(int n) { return new SalePageData[n]; }
    };

    /** A major item: shipping rule and its SKUs. */
    public static class Major implements Parcelable {
        public int ShippingTypeDef;
        public String ShippingDate;
        public int ShippingWaitingDays;
        public ArrayList<SKUData> SKUList;

        public Major() {}
        protected Major(Parcel in) {
            ShippingTypeDef = in.readInt(); ShippingDate = in.readString();
            // SKUList is rebuilt with SKUData.CREATOR, so SKUData's own field order decides how
            // each entry is read.
            ShippingWaitingDays = in.readInt(); SKUList = in.createTypedArrayList(SKUData.CREATOR);
        }
        @Override public void writeToParcel(Parcel d, int f) {
            d.writeInt(ShippingTypeDef); d.writeString(ShippingDate); d.writeInt(ShippingWaitingDays);
            d.writeTypedList(SKUList);
        }
        @Override public int describeContents() { return 0; }
        public static final Creator<Major> CREATOR = new Creator<Major>() {
            @Override public Major createFromParcel(Parcel in) { return new Major(in); }
            @Override public Major[] newArray(int n) { return new Major[n]; }
        };
    }

    /** A descriptive property: a title and its content strings. */
    public static class Property implements Parcelable {
        public String Title;
        /**
         * ContentList is an array, not a list, so it is parcelled with writeStringArray and
         * createStringArray. A null array comes back as null.
         */
        public String[] ContentList;

        public Property() {}
        protected Property(Parcel in) { Title = in.readString(); ContentList = in.createStringArray(); }
        @Override public void writeToParcel(Parcel d, int f) { d.writeString(Title); d.writeStringArray(ContentList); }
        @Override public int describeContents() { return 0; }
        public static final Creator<Property> CREATOR = new Creator<Property>() {
            @Override public Property createFromParcel(Parcel in) { return new Property(in); }
            @Override public Property[] newArray(int n) { return new Property[n]; }
        };
    }

    /** A group of e-coupons offered on the sale page. */
    public static class CouponGroup implements Parcelable {
        public ArrayList<ECouponDetail> ECouponList;

        public CouponGroup() {}
        /**
         * Each coupon is rebuilt by ECouponDetail.CREATOR. If that class read anything other than
         * what it wrote, every later field of the sale page would be misread.
         */
        protected CouponGroup(Parcel in) { ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR); }
        @Override public void writeToParcel(Parcel d, int f) { d.writeTypedList(ECouponList); }
        @Override public int describeContents() { return 0; }
        public static final Creator<CouponGroup> CREATOR = new Creator<CouponGroup>() {
            @Override public CouponGroup createFromParcel(Parcel in) { return new CouponGroup(in); }
            @Override public CouponGroup[] newArray(int n) { return new CouponGroup[n]; }
        };
    }
}
