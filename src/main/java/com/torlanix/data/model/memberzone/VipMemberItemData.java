/*
 * Holds the member field list and the city list for location fields, inside a nested Datum. Datum
 * is not Parcelable, so writeToParcel writes a 0/1 presence flag and then both lists. The Parcel
 * constructor rebuilds Datum only when that flag is nonzero.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Answer of 7002: the member's fields and the city areas for the location fields. */
public class VipMemberItemData implements Parcelable {
    private Datum Data;

    VipMemberItemData(Parcel in) {
        if (in.readInt() != 0) {
            Data = new Datum();
            // Members is read before CityAreas, matching writeToParcel. Either list comes back
            // null if it was null when written.
            Data.Members = in.createTypedArrayList(VipMemberItemCommon.CREATOR);
            Data.CityAreas = in.createTypedArrayList(CityArea.CREATOR);
        }
    }

    public Datum getDatum() { return Data; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Data == null ? 0 : 1);
        if (Data != null) {
            dest.writeTypedList(Data.Members);
            dest.writeTypedList(Data.CityAreas);
        }
    }

    public int describeContents() { return 0; }

    public static final Creator<VipMemberItemData> CREATOR = new Creator<VipMemberItemData>() {
        public VipMemberItemData createFromParcel(Parcel in) { return new VipMemberItemData(in); }
        public VipMemberItemData[] newArray(int size) { return new VipMemberItemData[size]; }
    };

    public static class Datum {
        private ArrayList<VipMemberItemCommon> Members;
        private ArrayList<CityArea> CityAreas;

        /**
         * Both getters return the stored lists themselves rather than copies.
         */
        public List<VipMemberItemCommon> getMembers() { return Members; }
        public List<CityArea> getCityAreas() { return CityAreas; }
    }
}
