/*
 * E-coupon data parcelled field by field in declaration order. The dates stay as the server's
 * strings and are not parsed here.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/** One e-coupon; the date times come as "/Date(ms)/". */
public class ECouponDetail implements Parcelable {
    public int Id;
    public String ShopName;
    public double DiscountPrice;
    public String EcouponWording, StartDateTime, EndDateTime;

    public ECouponDetail() {}
    protected ECouponDetail(Parcel in) {
        // The read order (int, string, double, then three strings) must match writeToParcel
        // exactly; a mismatch misreads the double and every field after it.
        Id = in.readInt(); ShopName = in.readString(); DiscountPrice = in.readDouble();
        EcouponWording = in.readString(); StartDateTime = in.readString(); EndDateTime = in.readString();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(Id); d.writeString(ShopName); d.writeDouble(DiscountPrice); d.writeString(EcouponWording);
        d.writeString(StartDateTime); d.writeString(EndDateTime);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override public ECouponDetail createFromParcel(Parcel in) { return new ECouponDetail(in); }
        @Override public ECouponDetail[] newArray(int n) { return new ECouponDetail[n]; }
    };
}
