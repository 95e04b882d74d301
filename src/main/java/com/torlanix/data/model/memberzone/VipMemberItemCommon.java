/*
 * Holds one member field as four strings and parcels them in a fixed order: column name, display
 * label, column type, value. The fields are private and only read through getters; in this code
 * they are set only by the Parcel constructor.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/** One member field: column name, label, type ("Text", "Date", "Location") and value. */
public class VipMemberItemCommon implements Parcelable {
    private String ColumnName;
    private String DisplayName;
    private String ColumnType;
    /**
     * Value is a string for every column type, including dates and locations.
     */
    private String Value;

    /**
     * The read order must match writeToParcel. All four fields are strings, so swapping two writes
     * would silently swap their values rather than fail.
     */
    VipMemberItemCommon(Parcel in) {
        ColumnName = in.readString();
        DisplayName = in.readString();
        ColumnType = in.readString();
        Value = in.readString();
    }

    public String getColumnName() { return ColumnName; }
    public String getDisplayName() { return DisplayName; }
    public String getColumnType() { return ColumnType; }
    public String getValue() { return Value; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ColumnName);
        dest.writeString(DisplayName);
        dest.writeString(ColumnType);
        dest.writeString(Value);
    }

    public int describeContents() { return 0; }

    public static final Creator<VipMemberItemCommon> CREATOR = new Creator<VipMemberItemCommon>() {
        public VipMemberItemCommon createFromParcel(Parcel in) { return new VipMemberItemCommon(in); }
        public VipMemberItemCommon[] newArray(int size) { return new VipMemberItemCommon[size]; }
    };
}
