/*
 * Wraps one SalePageData so a whole sale page can be parcelled as a single nested object.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of request 500: one sale page under "data". */
public class SalePage implements Parcelable {
    public SalePageData data;

    public SalePage() {}
    /**
     * SalePageData's class loader lets readParcelable find its CREATOR. A data field written as
     * null comes back as null.
     */
    protected SalePage(Parcel in) { data = in.readParcelable(SalePageData.class.getClassLoader()); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeParcelable(data, f); }
    @Override public int describeContents() { return 0; }
    public static final Creator<SalePage> CREATOR = new Creator<SalePage>() {
        @Override public SalePage createFromParcel(Parcel in) { return new SalePage(in); }
        @Override public SalePage[] newArray(int n) { return new SalePage[n]; }
    };
}
