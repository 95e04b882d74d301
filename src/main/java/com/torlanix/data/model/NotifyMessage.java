/*
 * Push message data passed between components as a Parcelable, written and read as three strings
 * in one fixed order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Fields of a push message: target screen type, trace code and the target id (CustomField1). */
public class NotifyMessage implements Parcelable {
    public String TargetType;
    public String TraceFR;
    public String CustomField1;

    public NotifyMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes; changing one without the other swaps the
     * fields.
     */
    NotifyMessage(Parcel in) {
        TargetType = in.readString();
        TraceFR = in.readString();
        CustomField1 = in.readString();
    }

    /**
     * Any field may be null, and writeString keeps that null through the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetType);
        dest.writeString(TraceFR);
        dest.writeString(CustomField1);
    }

    public int describeContents() { return 0; }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        public NotifyMessage createFromParcel(Parcel in) { return new NotifyMessage(in); }
        public NotifyMessage[] newArray(int size) { return new NotifyMessage[size]; }
    };
}
