/*
 * Packs a sale page's id, title, picture URL and price into a Parcel and rebuilds them through
 * CREATOR, so list screens can pass these items between components.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** Short form of a sale page (grid cells, hot list, ranking, recommend and trace lists). */
public class SalePageShort implements Parcelable {
    public int SalePageId;
    public String Title, PicUrl;
    public double Price;

    public SalePageShort() {}
    protected SalePageShort(Parcel in) {
        // The read order int, string, string, double mirrors writeToParcel exactly, so a new field
        // has to go at the same spot in both methods.
        SalePageId = in.readInt(); Title = in.readString(); PicUrl = in.readString(); Price = in.readDouble();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(SalePageId); d.writeString(Title); d.writeString(PicUrl); d.writeDouble(Price);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override public SalePageShort createFromParcel(Parcel in) { return new SalePageShort(in); }
        @Override public SalePageShort[] newArray(int n) { return new SalePageShort[n]; }
    };
}
