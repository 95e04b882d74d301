package com.torlanix.data.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

/** One shop activity (campaign): id, name and text. */
public class ActivityDetailtData implements Parcelable {
    private int ActivityId;
    private String ActivityName;
    private String Content;

    public ActivityDetailtData() {
    }

    protected ActivityDetailtData(Parcel in) {
        ActivityId = in.readInt();
        ActivityName = in.readString();
        Content = in.readString();
    }

    public int getActivityId() {
        return ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getContent() {
        return Content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ActivityId);
        dest.writeString(ActivityName);
        dest.writeString(Content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityDetailtData> CREATOR = new Creator<ActivityDetailtData>() {
        @Override
        public ActivityDetailtData createFromParcel(Parcel in) {
            return new ActivityDetailtData(in);
        }

        @Override
        public ActivityDetailtData[] newArray(int size) {
            return new ActivityDetailtData[size];
        }
    };
}
