package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/** App status (709): "online", or the message shown while offline. */
public class AppNotificationData implements Parcelable {
    public String Status;
    public String OfflineMessage;

    public AppNotificationData() {
    }

    protected AppNotificationData(Parcel in) {
        Status = in.readString();
        OfflineMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Status);
        dest.writeString(OfflineMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppNotificationData> CREATOR = new Creator<AppNotificationData>() {
        @Override
        public AppNotificationData createFromParcel(Parcel in) {
            return new AppNotificationData(in);
        }

        @Override
        public AppNotificationData[] newArray(int size) {
            return new AppNotificationData[size];
        }
    };
}
