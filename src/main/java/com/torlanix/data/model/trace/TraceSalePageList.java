/*
 * Holds a list of short sale pages and parcels it with the CREATOR of SalePageShort.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Answer of request 802: the member's traced sale pages. */
public class TraceSalePageList implements Parcelable {
    /**
     * Gson fills this from the lower-case JSON key data, matching the field name.
     */
    public ArrayList<SalePageShort> data;

    public TraceSalePageList() {}
    /**
     * A null list is written as a marker and read back as null, not as an empty list.
     */
    protected TraceSalePageList(Parcel in) { data = in.createTypedArrayList(SalePageShort.CREATOR); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeTypedList(data); }
    @Override public int describeContents() { return 0; }
    public static final Creator<TraceSalePageList> CREATOR = new Creator<TraceSalePageList>() {
        @Override public TraceSalePageList createFromParcel(Parcel in) { return new TraceSalePageList(in); }
        @Override public TraceSalePageList[] newArray(int n) { return new TraceSalePageList[n]; }
    };
}
