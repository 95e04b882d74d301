package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/** An employee who can be chosen as referee; Id 0 marks the "not an employee" row. */
public class RefereeEmployeeListInfo implements Parcelable {
    public int Id;
    public String FullName;

    public RefereeEmployeeListInfo() {
    }

    public RefereeEmployeeListInfo(String name) {
        this.FullName = name;
    }

    protected RefereeEmployeeListInfo(Parcel in) {
        Id = in.readInt();
        FullName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(FullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefereeEmployeeListInfo> CREATOR = new Creator<RefereeEmployeeListInfo>() {
        @Override
        public RefereeEmployeeListInfo createFromParcel(Parcel in) {
            return new RefereeEmployeeListInfo(in);
        }

        @Override
        public RefereeEmployeeListInfo[] newArray(int size) {
            return new RefereeEmployeeListInfo[size];
        }
    };
}
