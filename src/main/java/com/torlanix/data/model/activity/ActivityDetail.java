package com.torlanix.data.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of the activity detail call: the activity under "Data". */
public class ActivityDetail implements Parcelable {
    public ActivityDetailtData Data;

    public ActivityDetail() {
    }

    protected ActivityDetail(Parcel in) {
        Data = in.readParcelable(ActivityDetailtData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityDetail> CREATOR = new Creator<ActivityDetail>() {
        @Override
        public ActivityDetail createFromParcel(Parcel in) {
            return new ActivityDetail(in);
        }

        @Override
        public ActivityDetail[] newArray(int size) {
            return new ActivityDetail[size];
        }
    };
}
