/*
 * Cart row that parcels its sale page id followed by the nested sale page, so it can be passed
 * between components.
 */
package com.torlanix.data.model.apirequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

/** A cart row sent to trace-add (800) and remove (906), echoed in their answers. */
public class SalePageItemValues implements Parcelable {
    public int salePageId;
    public ShoppingCartSalePageV3 theSalePage;

    public SalePageItemValues() {}
    protected SalePageItemValues(Parcel in) {
        salePageId = in.readInt();
        // Uses the sale page class's loader to find its CREATOR; a null sale page is written as
        // null and reads back as null.
        theSalePage = in.readParcelable(ShoppingCartSalePageV3.class.getClassLoader());
    }
    /**
     * Writes in the same order the Parcel constructor reads: the id first, then the sale page.
     */
    @Override public void writeToParcel(Parcel d, int f) { d.writeInt(salePageId); d.writeParcelable(theSalePage, f); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageItemValues> CREATOR = new Creator<SalePageItemValues>() {
        @Override public SalePageItemValues createFromParcel(Parcel in) { return new SalePageItemValues(in); }
        @Override public SalePageItemValues[] newArray(int n) { return new SalePageItemValues[n]; }
    };
}
