package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.ArrayList;

/** The cart content: rows, sold-out rows, coupons, reach-quantity promotions and totals. */
public class ShoppingCartData implements Parcelable {
    public ArrayList<ShoppingCartSalePageV3> SalePageList;
    public ArrayList<ShoppingCartSalePageV3> SoldoutSalePageList;
    public CheckoutType SelectedCheckoutType;
    public ArrayList<ReachQtyPromotion> ReachQtyPromotionList;
    public ArrayList<ECouponDetail> ECouponList;
    public int SelectedECouponId;
    public double TotalPrice;
    public double TotalDiscount;
    public double TotalPayment;

    public ShoppingCartData() {
    }

    protected ShoppingCartData(Parcel in) {
        SalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        SoldoutSalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        SelectedCheckoutType = in.readParcelable(CheckoutType.class.getClassLoader());
        ReachQtyPromotionList = in.createTypedArrayList(ReachQtyPromotion.CREATOR);
        ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
        SelectedECouponId = in.readInt();
        TotalPrice = in.readDouble();
        TotalDiscount = in.readDouble();
        TotalPayment = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(SalePageList);
        dest.writeTypedList(SoldoutSalePageList);
        dest.writeParcelable(SelectedCheckoutType, flags);
        dest.writeTypedList(ReachQtyPromotionList);
        dest.writeTypedList(ECouponList);
        dest.writeInt(SelectedECouponId);
        dest.writeDouble(TotalPrice);
        dest.writeDouble(TotalDiscount);
        dest.writeDouble(TotalPayment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingCartData> CREATOR = new Creator<ShoppingCartData>() {
        @Override
        public ShoppingCartData createFromParcel(Parcel in) {
            return new ShoppingCartData(in);
        }

        @Override
        public ShoppingCartData[] newArray(int size) {
            return new ShoppingCartData[size];
        }
    };

    /** The checkout type the shopper chose. */
    public static class CheckoutType implements Parcelable {
        public String Type;

        public CheckoutType() {
        }

        protected CheckoutType(Parcel in) {
            Type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CheckoutType> CREATOR = new Creator<CheckoutType>() {
            @Override
            public CheckoutType createFromParcel(Parcel in) {
                return new CheckoutType(in);
            }

            @Override
            public CheckoutType[] newArray(int size) {
                return new CheckoutType[size];
            }
        };
    }

    /** A reach-quantity promotion the cart takes part in. */
    public static class ReachQtyPromotion implements Parcelable {
        public int PromotionId;
        public String Title;

        public ReachQtyPromotion() {
        }

        protected ReachQtyPromotion(Parcel in) {
            PromotionId = in.readInt();
            Title = in.readString();
        }

        public int getPromotionId() {
            return PromotionId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(PromotionId);
            dest.writeString(Title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReachQtyPromotion> CREATOR = new Creator<ReachQtyPromotion>() {
            @Override
            public ReachQtyPromotion createFromParcel(Parcel in) {
                return new ReachQtyPromotion(in);
            }

            @Override
            public ReachQtyPromotion[] newArray(int size) {
                return new ReachQtyPromotion[size];
            }
        };
    }
}
