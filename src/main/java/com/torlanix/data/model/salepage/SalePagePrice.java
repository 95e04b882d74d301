/*
 * Carries two prices across a Parcel as doubles, SuggestPrice first and Price second; the Parcel
 * constructor must read them in that same order or the two values swap.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of request 503: current and suggested price. */
public class SalePagePrice implements Parcelable {
    /**
     * Both are 0.0 when the object is built with the empty constructor.
     */
    public double SuggestPrice, Price;

    public SalePagePrice() {}
    protected SalePagePrice(Parcel in) { SuggestPrice = in.readDouble(); Price = in.readDouble(); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeDouble(SuggestPrice); d.writeDouble(Price); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePagePrice> CREATOR = new Creator<SalePagePrice>() {
        @Override public SalePagePrice createFromParcel(Parcel in) { return new SalePagePrice(in); }
        @Override public SalePagePrice[] newArray(int n) { return new SalePagePrice[n]; }
    };
}
