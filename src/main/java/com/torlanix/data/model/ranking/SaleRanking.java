/*
 * Wraps a list of short sale pages so it can be parcelled. The list order is unchanged after a
 * round trip through a Parcel.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Answer of request 5000: hot sale pages in ranking order. */
public class SaleRanking implements Parcelable {
    public ArrayList<SalePageShort> data;

    public SaleRanking() {}
    /**
     * A list written as null by writeTypedList, which records length -1, comes back as null; each
     * entry is rebuilt by SalePageShort.CREATOR.
     */
    protected SaleRanking(Parcel in) { data = in.createTypedArrayList(SalePageShort.CREATOR); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeTypedList(data); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SaleRanking> CREATOR = new Creator<SaleRanking>() {
        @Override public SaleRanking createFromParcel(Parcel in) { return new SaleRanking(in); }
        @Override public SaleRanking[] newArray(int n) { return new SaleRanking[n]; }
    };
}
