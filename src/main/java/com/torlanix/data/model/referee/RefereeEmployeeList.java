package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Answer of 9002: the employees of one location under "Data". */
public class RefereeEmployeeList implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public RefereeEmployeeList() {
    }

    protected RefereeEmployeeList(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readParcelable(Datum.class.getClassLoader());
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefereeEmployeeList> CREATOR = new Creator<RefereeEmployeeList>() {
        @Override
        public RefereeEmployeeList createFromParcel(Parcel in) {
            return new RefereeEmployeeList(in);
        }

        @Override
        public RefereeEmployeeList[] newArray(int size) {
            return new RefereeEmployeeList[size];
        }
    };

    /** The "Data" object: the employee list. */
    public static class Datum implements Parcelable {
        public ArrayList<RefereeEmployeeListInfo> EmployeeList;

        public Datum() {
        }

        protected Datum(Parcel in) {
            EmployeeList = in.createTypedArrayList(RefereeEmployeeListInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(EmployeeList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };
    }
}
