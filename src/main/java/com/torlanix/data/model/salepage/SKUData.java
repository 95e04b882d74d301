/*
 * Holds one SKU's title and display property name, and parcels them as two strings with the title
 * first.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** One SKU of a sale page major item. */
public class SKUData implements Parcelable {
    public String Title, DisplayPropertyName;

    public SKUData() {}
    /**
     * The read order mirrors writeToParcel, because SalePageData.Major rebuilds each entry of its
     * SKU list through this constructor.
     */
    protected SKUData(Parcel in) { Title = in.readString(); DisplayPropertyName = in.readString(); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeString(Title); d.writeString(DisplayPropertyName); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SKUData> CREATOR = new Creator<SKUData>() {
        @Override public SKUData createFromParcel(Parcel in) { return new SKUData(in); }
        @Override public SKUData[] newArray(int n) { return new SKUData[n]; }
    };
}
