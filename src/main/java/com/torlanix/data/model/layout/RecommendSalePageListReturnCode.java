/*
 * Carries the answer of the recommended sale page request: a return code, a message and a list of
 * short sale pages. Both strings are parcelled before the list and read back in the same order.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Answer of request 207: recommended sale pages. */
public class RecommendSalePageListReturnCode implements Parcelable {
    public String ReturnCode, Message;
    public ArrayList<SalePageShort> Data;

    public RecommendSalePageListReturnCode() {}
    protected RecommendSalePageListReturnCode(Parcel in) {
        ReturnCode = in.readString(); Message = in.readString();
        // Each element is rebuilt by SalePageShort.CREATOR, so SalePageShort's own read and write
        // order decides how every entry is decoded.
        Data = in.createTypedArrayList(SalePageShort.CREATOR);
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeString(ReturnCode); d.writeString(Message); d.writeTypedList(Data);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<RecommendSalePageListReturnCode> CREATOR = new Creator<RecommendSalePageListReturnCode>() {
        @Override public RecommendSalePageListReturnCode createFromParcel(Parcel in) { return new RecommendSalePageListReturnCode(in); }
        @Override public RecommendSalePageListReturnCode[] newArray(int n) { return new RecommendSalePageListReturnCode[n]; }
    };
}
