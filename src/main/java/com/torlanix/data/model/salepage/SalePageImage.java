/*
 * Wraps one picture path string so it can travel in a Parcel inside a sale page's image list.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture of a sale page; PicUrl has neither scheme nor extension. */
public class SalePageImage implements Parcelable {
    public String PicUrl;

    public SalePageImage() {}
    /**
     * Reads back the single string that writeToParcel writes; a null path stays null.
     */
    protected SalePageImage(Parcel in) { PicUrl = in.readString(); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeString(PicUrl); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageImage> CREATOR = new Creator<SalePageImage>() {
        @Override public SalePageImage createFromParcel(Parcel in) { return new SalePageImage(in); }
        @Override public SalePageImage[] newArray(int n) { return new SalePageImage[n]; }
    };
}
