/*
 * Parcels seven row fields in a fixed order and gives rows value identity, so collections treat
 * two rows with different quantity or price but the same page and SKU as one entry.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/** One cart row: a sale page SKU with its quantity. Equal by sale page and SKU id. */
public class ShoppingCartSalePageV3 implements Parcelable {
    public int SalePageId, SaleProductSKUId;
    public String Title, SKUPropertySetName, PicUrl;
    public double Price;
    public int Qty;

    public ShoppingCartSalePageV3() {}
    protected ShoppingCartSalePageV3(Parcel in) {
        // Both ids are read before the strings, matching the order in writeToParcel.
        SalePageId = in.readInt(); SaleProductSKUId = in.readInt(); Title = in.readString();
        SKUPropertySetName = in.readString(); PicUrl = in.readString(); Price = in.readDouble();
        Qty = in.readInt();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(SalePageId); d.writeInt(SaleProductSKUId); d.writeString(Title);
        d.writeString(SKUPropertySetName); d.writeString(PicUrl); d.writeDouble(Price); d.writeInt(Qty);
    }
    @Override public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof ShoppingCartSalePageV3)) { return false; }
        ShoppingCartSalePageV3 other = (ShoppingCartSalePageV3) o;
        return SalePageId == other.SalePageId && SaleProductSKUId == other.SaleProductSKUId;
    }

    /**
     * Combines the same two ids that equals compares, so equal rows always hash alike; page 1002
     * with SKU 10021 gives 31 * 1002 + 10021 = 41083.
     */
    @Override public int hashCode() { return 31 * SalePageId + SaleProductSKUId; }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShoppingCartSalePageV3> CREATOR = new Creator<ShoppingCartSalePageV3>() {
        @Override public ShoppingCartSalePageV3 createFromParcel(Parcel in) { return new ShoppingCartSalePageV3(in); }
        @Override public ShoppingCartSalePageV3[] newArray(int n) { return new ShoppingCartSalePageV3[n]; }
    };
}
