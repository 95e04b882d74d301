/*
 * Parcels two lists, coupons then promotions, and rebuilds each through its element type's
 * CREATOR, so both element classes must themselves be Parcelable with a matching CREATOR.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/** The shop's coupons and promotions shown on the shop home. */
public class ShopIntroduceEntity implements Parcelable {
    public ArrayList<ECouponDetail> ECouponList;
    public ArrayList<Promotion> PromotionList;

    public ShopIntroduceEntity() {}
    protected ShopIntroduceEntity(Parcel in) {
        // A list written as null comes back null rather than empty, so readers of either field
        // must allow null.
        ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
        PromotionList = in.createTypedArrayList(Promotion.CREATOR);
    }
    @Override public void writeToParcel(Parcel d, int f) {
        // The write order must stay coupons first and promotions second, mirroring the
        // constructor.
        d.writeTypedList(ECouponList); d.writeTypedList(PromotionList);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
        @Override public ShopIntroduceEntity createFromParcel(Parcel in) { return new ShopIntroduceEntity(in); }
        @Override public ShopIntroduceEntity[] newArray(int n) { return new ShopIntroduceEntity[n]; }
    };
}
