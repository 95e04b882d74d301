/*
 * Parcels the activity detail answer, writing a presence flag before the id and name so that a
 * missing Data comes back as null.
 */
package com.torlanix.data.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of the activity detail call: the activity under "Data". */
public class ActivityDetail implements Parcelable {
    public ActivityDetailtData Data;

    ActivityDetail(Parcel in) {
        // A 0 flag means Data was null when written, and no fields follow it.
        if (in.readInt() != 0) {
            Data = new ActivityDetailtData();
            Data.ActivityId = in.readInt();
            Data.ActivityName = in.readString();
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null Data writes only 0; Data with id 5 writes 1, then 5, then the name.
        dest.writeInt(Data == null ? 0 : 1);
        if (Data != null) {
            dest.writeInt(Data.ActivityId);
            dest.writeString(Data.ActivityName);
        }
    }

    public int describeContents() { return 0; }

    public static final Creator<ActivityDetail> CREATOR = new Creator<ActivityDetail>() {
        public ActivityDetail createFromParcel(Parcel in) { return new ActivityDetail(in); }
        public ActivityDetail[] newArray(int size) { return new ActivityDetail[size]; }
    };
}
