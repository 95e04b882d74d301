/*
 * Holds one home layout block, a template code and its list of slots, and moves it between Android
 * components as a Parcel. The Parcel constructor reads Code and then the slot list, in the same
 * order that writeToParcel writes them, so both sides must change together.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One home layout block: its template Code and its slots. */
public class LayoutTemplateCodeAndData implements Parcelable {
    public String Code;
    public ArrayList<LayoutTemplateData> Data;

    public LayoutTemplateCodeAndData() {}
    protected LayoutTemplateCodeAndData(Parcel in) {
        // Each slot is rebuilt by LayoutTemplateData.CREATOR. A list written as null by
        // writeTypedList comes back as null, not as an empty list.
        Code = in.readString(); Data = in.createTypedArrayList(LayoutTemplateData.CREATOR);
    }
    @Override public void writeToParcel(Parcel d, int f) { d.writeString(Code); d.writeTypedList(Data); }
    @Override public int describeContents() { return 0; }
    public static final Creator<LayoutTemplateCodeAndData> CREATOR = new Creator<LayoutTemplateCodeAndData>() {
        @Override public LayoutTemplateCodeAndData createFromParcel(Parcel in) { return new LayoutTemplateCodeAndData(in); }
        @Override public LayoutTemplateCodeAndData[] newArray(int n) { return new LayoutTemplateCodeAndData[n]; }
    };
}
