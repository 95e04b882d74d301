/*
 * Holds a count and a list of rows, where each row is a list of short sale pages. writeToParcel
 * writes the count, then the number of rows (or -1 for a null outer list), then each row with
 * writeTypedList. The Parcel constructor reads the row count and loops to rebuild the rows in
 * order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Answer of request 509: hot sale pages as a list of lists. */
public class SalePageHotList implements Parcelable {
    /**
     * count is parcelled on its own and is not derived from data, so it can differ from the number
     * of rows.
     */
    public int count;
    public ArrayList<ArrayList<SalePageShort>> data;

    public SalePageHotList() {}
    protected SalePageHotList(Parcel in) {
        count = in.readInt();
        int n = in.readInt();
        // A row count of -1 leaves data null, while 0 gives an empty outer list. Example: rows of
        // 3 and 0 pages are written as 2, then a row of 3 with its three pages, then a row of 0.
        if (n >= 0) {
            data = new ArrayList<ArrayList<SalePageShort>>(n);
            for (int i = 0; i < n; i++) { data.add(in.createTypedArrayList(SalePageShort.CREATOR)); }
        }
    }

    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(count);
        d.writeInt(data == null ? -1 : data.size());
        if (data != null) {
            for (ArrayList<SalePageShort> row : data) { d.writeTypedList(row); }
        }
    }

    @Override public int describeContents() { return 0; }
    public static final Creator<SalePageHotList> CREATOR = new Creator<SalePageHotList>() {
        @Override public SalePageHotList createFromParcel(Parcel in) { return new SalePageHotList(in); }
        @Override public SalePageHotList[] newArray(int n) { return new SalePageHotList[n]; }
    };
}
