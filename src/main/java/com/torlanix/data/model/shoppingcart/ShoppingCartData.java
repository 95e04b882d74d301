/*
 * Models the whole cart response body and moves it through a Parcel: two row lists of the same row
 * type, a nested checkout-type object, promotion and coupon lists, the selected coupon id and
 * three totals. CheckoutType and ReachQtyPromotion are Parcelable themselves, so the outer
 * constructor and writeToParcel hand them to their own CREATOR and writeToParcel. The field order
 * in the Parcel constructor and in writeToParcel is a fixed contract, and any mismatch shifts
 * every later value.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.ArrayList;

/** The cart content: rows, sold-out rows, coupons, reach-quantity promotions and totals. */
public class ShoppingCartData implements Parcelable {
    /**
     * Available and sold-out rows share ShoppingCartSalePageV3, so both lists are rebuilt with the
     * same CREATOR.
     */
    public ArrayList<ShoppingCartSalePageV3> SalePageList, SoldoutSalePageList;
    /**
     * May be null; writeParcelable records the null and readParcelable returns null for it.
     */
    public CheckoutType SelectedCheckoutType;
    public ArrayList<ReachQtyPromotion> ReachQtyPromotionList;
    public ArrayList<ECouponDetail> ECouponList;
    /**
     * Stays 0 when the input leaves it unset.
     */
    public int SelectedECouponId;
    /**
     * Stored as received; nothing in this class derives one total from the others.
     */
    public double TotalPrice, TotalDiscount, TotalPayment;

    public ShoppingCartData() {}
    protected ShoppingCartData(Parcel in) {
        SalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        SoldoutSalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        SelectedCheckoutType = in.readParcelable(CheckoutType.class.getClassLoader());
        ReachQtyPromotionList = in.createTypedArrayList(ReachQtyPromotion.CREATOR);
        ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR); SelectedECouponId = in.readInt();
        TotalPrice = in.readDouble(); TotalDiscount = in.readDouble(); TotalPayment = in.readDouble();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeTypedList(SalePageList); d.writeTypedList(SoldoutSalePageList);
        d.writeParcelable(SelectedCheckoutType, f); d.writeTypedList(ReachQtyPromotionList);
        d.writeTypedList(ECouponList); d.writeInt(SelectedECouponId); d.writeDouble(TotalPrice);
        d.writeDouble(TotalDiscount); d.writeDouble(TotalPayment);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShoppingCartData> CREATOR = new Creator<ShoppingCartData>() {
        @Override public ShoppingCartData createFromParcel(Parcel in) { return new ShoppingCartData(in); }
        @Override public ShoppingCartData[] newArray(int n) { return new ShoppingCartData[n]; }
    };

    /** The checkout type the shopper chose. */
    public static class CheckoutType implements Parcelable {
        /**
         * Kept as a plain string, so any value that arrives passes through unchanged.
         */
        public String Type;

        public CheckoutType() {}
        protected CheckoutType(Parcel in) { Type = in.readString(); }
        @Override public void writeToParcel(Parcel d, int f) { d.writeString(Type); }
        @Override public int describeContents() { return 0; }
        public static final Creator<CheckoutType> CREATOR = new Creator<CheckoutType>() {
            @Override public CheckoutType createFromParcel(Parcel in) { return new CheckoutType(in); }
            @Override public CheckoutType[] newArray(int n) { return new CheckoutType[n]; }
        };
    }

    /** A reach-quantity promotion the cart takes part in. */
    public static class ReachQtyPromotion implements Parcelable {
        public int PromotionId;
        public String Title;

        public ReachQtyPromotion() {}
        /**
         * Reads the id before the title, the order writeToParcel uses.
         */
        protected ReachQtyPromotion(Parcel in) { PromotionId = in.readInt(); Title = in.readString(); }
        /**
         * Returns the same value as the public field.
         */
        public int getPromotionId() { return PromotionId; }

        @Override public void writeToParcel(Parcel d, int f) { d.writeInt(PromotionId); d.writeString(Title); }
        @Override public int describeContents() { return 0; }
        public static final Creator<ReachQtyPromotion> CREATOR = new Creator<ReachQtyPromotion>() {
            @Override public ReachQtyPromotion createFromParcel(Parcel in) { return new ReachQtyPromotion(in); }
            @Override public ReachQtyPromotion[] newArray(int n) { return new ReachQtyPromotion[n]; }
        };
    }
}
