/*
 * Holds one selectable employee as an id and a full name, parcelled as an int first and then a
 * string.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/** An employee who can be chosen as referee; Id 0 marks the "not an employee" row. */
public class RefereeEmployeeListInfo implements Parcelable {
    public int Id;
    public String FullName;

    RefereeEmployeeListInfo(Parcel in) {
        Id = in.readInt();
        FullName = in.readString();
    }

    /**
     * Builds a row from a name alone. Id keeps its int default of 0, which gives this row the "not
     * an employee" meaning.
     */
    public RefereeEmployeeListInfo(String name) {
        this.FullName = name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(FullName);
    }

    public int describeContents() { return 0; }

    public static final Creator<RefereeEmployeeListInfo> CREATOR = new Creator<RefereeEmployeeListInfo>() {
        public RefereeEmployeeListInfo createFromParcel(Parcel in) { return new RefereeEmployeeListInfo(in); }
        public RefereeEmployeeListInfo[] newArray(int size) { return new RefereeEmployeeListInfo[size]; }
    };
}
