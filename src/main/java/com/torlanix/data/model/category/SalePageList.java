/*
 * Parcelable list of short sale pages, written with writeTypedList and rebuilt through
 * SalePageShort's CREATOR.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Sale pages of one shop category. */
public class SalePageList implements Parcelable {
    public ArrayList<SalePageShort> data;

    public SalePageList() {}
    /**
     * createTypedArrayList returns null when the list was written as null, and an empty list when
     * it was empty.
     */
    protected SalePageList(Parcel in) { data = in.createTypedArrayList(SalePageShort.CREATOR); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeTypedList(data); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageList> CREATOR = new Creator<SalePageList>() {
        @Override public SalePageList createFromParcel(Parcel in) { return new SalePageList(in); }
        @Override public SalePageList[] newArray(int n) { return new SalePageList[n]; }
    };
}
