package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/** One e-coupon; the date times come as "/Date(ms)/". */
public class ECouponDetail implements Parcelable {
    public int Id;
    public String ShopName;
    public double DiscountPrice;
    public String EcouponWording;
    public String StartDateTime;
    public String EndDateTime;

    public ECouponDetail() {
    }

    protected ECouponDetail(Parcel in) {
        Id = in.readInt();
        ShopName = in.readString();
        DiscountPrice = in.readDouble();
        EcouponWording = in.readString();
        StartDateTime = in.readString();
        EndDateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(ShopName);
        dest.writeDouble(DiscountPrice);
        dest.writeString(EcouponWording);
        dest.writeString(StartDateTime);
        dest.writeString(EndDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override
        public ECouponDetail createFromParcel(Parcel in) {
            return new ECouponDetail(in);
        }

        @Override
        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
}
