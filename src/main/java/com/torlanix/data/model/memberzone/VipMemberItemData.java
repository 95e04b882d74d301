package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Answer of 7002: the member's fields and the city areas for the location fields. */
public class VipMemberItemData implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public VipMemberItemData() {
    }

    protected VipMemberItemData(Parcel in) {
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

    public static final Creator<VipMemberItemData> CREATOR = new Creator<VipMemberItemData>() {
        @Override
        public VipMemberItemData createFromParcel(Parcel in) {
            return new VipMemberItemData(in);
        }

        @Override
        public VipMemberItemData[] newArray(int size) {
            return new VipMemberItemData[size];
        }
    };

    /** The "Data" object: member fields and city areas. */
    public static class Datum implements Parcelable {
        private ArrayList<VipMemberItemCommon> Members;
        private ArrayList<CityArea> CityAreas;

        public Datum() {
        }

        protected Datum(Parcel in) {
            Members = in.createTypedArrayList(VipMemberItemCommon.CREATOR);
            CityAreas = in.createTypedArrayList(CityArea.CREATOR);
        }

        public List<VipMemberItemCommon> getMembers() {
            return Members;
        }

        public List<CityArea> getCityAreas() {
            return CityAreas;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(Members);
            dest.writeTypedList(CityAreas);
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
