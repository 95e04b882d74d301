/*
 * Holds a return code, a message and, in Datum, the saved location and employee names.
 * writeToParcel writes a 0/1 presence flag for Datum before its two strings. The Parcel
 * constructor reads that flag and rebuilds Datum only when it is 1.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of 9003: the saved referee (location name and employee name, may be null) under "Data". */
public class RefereeInsert implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    RefereeInsert(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        if (in.readInt() != 0) {
            Data = new Datum();
            // LocationName is read before Name. Both are strings, so changing the order on only
            // one side would swap them without any error.
            Data.LocationName = in.readString();
            Data.Name = in.readString();
        }
    }

    public String getReturnCode() { return ReturnCode; }
    public String getMessage() { return Message; }
    public Datum getDatum() { return Data; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Example: a Datum with location "A" and a null name writes 1, "A", null; a null Datum
        // writes only 0.
        dest.writeInt(Data == null ? 0 : 1);
        if (Data != null) {
            dest.writeString(Data.LocationName);
            dest.writeString(Data.Name);
        }
    }

    public int describeContents() { return 0; }

    public static final Creator<RefereeInsert> CREATOR = new Creator<RefereeInsert>() {
        public RefereeInsert createFromParcel(Parcel in) { return new RefereeInsert(in); }
        public RefereeInsert[] newArray(int size) { return new RefereeInsert[size]; }
    };

    public static class Datum {
        public String LocationName;
        public String Name;
    }
}
