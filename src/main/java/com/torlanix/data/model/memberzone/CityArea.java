/*
 * Keeps one city name and its district list, both exposed through getters. It parcels them as a
 * string followed by a string list, read back in that order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A city (State) with its districts, choices of the member location fields. */
public class CityArea implements Parcelable {
    private String State;
    private ArrayList<String> Districts;

    CityArea(Parcel in) {
        State = in.readString();
        // A district list written as null by writeStringList comes back as null, not as an empty
        // list.
        Districts = in.createStringArrayList();
    }

    public String getState() { return State; }
    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getDistricts() { return Districts; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(State);
        dest.writeStringList(Districts);
    }

    public int describeContents() { return 0; }

    public static final Creator<CityArea> CREATOR = new Creator<CityArea>() {
        public CityArea createFromParcel(Parcel in) { return new CityArea(in); }
        public CityArea[] newArray(int size) { return new CityArea[size]; }
    };
}
