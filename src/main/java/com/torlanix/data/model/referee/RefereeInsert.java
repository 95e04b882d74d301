package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of 9003: the saved referee (location name and employee name) under "Data". */
public class RefereeInsert implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public RefereeInsert() {
    }

    protected RefereeInsert(Parcel in) {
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

    public static final Creator<RefereeInsert> CREATOR = new Creator<RefereeInsert>() {
        @Override
        public RefereeInsert createFromParcel(Parcel in) {
            return new RefereeInsert(in);
        }

        @Override
        public RefereeInsert[] newArray(int size) {
            return new RefereeInsert[size];
        }
    };

    /** The "Data" object: location name and referee name (may be null). */
    public static class Datum implements Parcelable {
        public String LocationName;
        public String Name;

        public Datum() {
        }

        protected Datum(Parcel in) {
            LocationName = in.readString();
            Name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(LocationName);
            dest.writeString(Name);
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
