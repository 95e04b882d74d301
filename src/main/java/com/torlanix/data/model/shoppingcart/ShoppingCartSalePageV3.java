package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/** One cart row: a sale page SKU with its quantity. Equal by sale page and SKU id. */
public class ShoppingCartSalePageV3 implements Parcelable {
    public int SalePageId;
    public int SaleProductSKUId;
    public String Title;
    public String SKUPropertySetName;
    public String PicUrl;
    public double Price;
    public int Qty;

    public ShoppingCartSalePageV3() {
    }

    protected ShoppingCartSalePageV3(Parcel in) {
        SalePageId = in.readInt();
        SaleProductSKUId = in.readInt();
        Title = in.readString();
        SKUPropertySetName = in.readString();
        PicUrl = in.readString();
        Price = in.readDouble();
        Qty = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeInt(SaleProductSKUId);
        dest.writeString(Title);
        dest.writeString(SKUPropertySetName);
        dest.writeString(PicUrl);
        dest.writeDouble(Price);
        dest.writeInt(Qty);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShoppingCartSalePageV3)) {
            return false;
        }
        ShoppingCartSalePageV3 other = (ShoppingCartSalePageV3) o;
        return SalePageId == other.SalePageId && SaleProductSKUId == other.SaleProductSKUId;
    }

    @Override
    public int hashCode() {
        return 31 * SalePageId + SaleProductSKUId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingCartSalePageV3> CREATOR = new Creator<ShoppingCartSalePageV3>() {
        @Override
        public ShoppingCartSalePageV3 createFromParcel(Parcel in) {
            return new ShoppingCartSalePageV3(in);
        }

        @Override
        public ShoppingCartSalePageV3[] newArray(int size) {
            return new ShoppingCartSalePageV3[size];
        }
    };
}
