/*
 * Holds the app status string and the message used while offline, and parcels them as two strings
 * with the status first.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/** App status (709): "online", or the message shown while offline. */
public class AppNotificationData implements Parcelable {
    public String Status;
    public String OfflineMessage;

    AppNotificationData(Parcel in) {
        // Either field may be null; writeString and readString carry a null through the Parcel
        // unchanged.
        Status = in.readString();
        OfflineMessage = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Status);
        dest.writeString(OfflineMessage);
    }

    public int describeContents() { return 0; }

    public static final Creator<AppNotificationData> CREATOR = new Creator<AppNotificationData>() {
        public AppNotificationData createFromParcel(Parcel in) { return new AppNotificationData(in); }
        public AppNotificationData[] newArray(int size) { return new AppNotificationData[size]; }
    };
}
