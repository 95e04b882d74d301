/*
 * Holds a return code, a message and an optional employee list wrapped in Datum. Datum is not
 * Parcelable, so writeToParcel writes the two strings, then a 0/1 presence flag, then the list.
 * The Parcel constructor reads the flag to decide whether to rebuild Datum.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Answer of 9002: the employees of one location under "Data". */
public class RefereeEmployeeList implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    RefereeEmployeeList(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // A flag of 0 means Data was null, so nothing more is read and Data stays null.
        if (in.readInt() != 0) {
            Data = new Datum();
            Data.EmployeeList = in.createTypedArrayList(RefereeEmployeeListInfo.CREATOR);
        }
    }

    public String getReturnCode() { return ReturnCode; }
    public String getMessage() { return Message; }
    public Datum getDatum() { return Data; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Example: a Datum holding two employees writes 1 and then the list; a null Datum writes
        // only 0.
        dest.writeInt(Data == null ? 0 : 1);
        if (Data != null) {
            dest.writeTypedList(Data.EmployeeList);
        }
    }

    public int describeContents() { return 0; }

    public static final Creator<RefereeEmployeeList> CREATOR = new Creator<RefereeEmployeeList>() {
        public RefereeEmployeeList createFromParcel(Parcel in) { return new RefereeEmployeeList(in); }
        public RefereeEmployeeList[] newArray(int size) { return new RefereeEmployeeList[size]; }
    };

    public static class Datum {
        /**
         * EmployeeList is public, so unlike the outer fields it can be replaced by callers.
         */
        public ArrayList<RefereeEmployeeListInfo> EmployeeList;
    }
}
