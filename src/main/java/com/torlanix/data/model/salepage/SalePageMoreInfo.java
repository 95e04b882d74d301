/*
 * Holds one HTML string and moves it through an Android Parcel; the Parcel constructor reads
 * exactly the one string that writeToParcel writes, and Android rebuilds the object through
 * CREATOR.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of request 502: the HTML description of a sale page. */
public class SalePageMoreInfo implements Parcelable {
    /**
     * A null value survives the parcel round trip, because Parcel strings may be null.
     */
    public String SaleProductDesc_Content;

    public SalePageMoreInfo() {}
    protected SalePageMoreInfo(Parcel in) { SaleProductDesc_Content = in.readString(); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeString(SaleProductDesc_Content); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageMoreInfo> CREATOR = new Creator<SalePageMoreInfo>() {
        @Override public SalePageMoreInfo createFromParcel(Parcel in) { return new SalePageMoreInfo(in); }
        @Override public SalePageMoreInfo[] newArray(int n) { return new SalePageMoreInfo[n]; }
    };
}
