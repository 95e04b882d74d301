package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.MemberConsumeInfoCreator;

/** A member's consumption summary: total amount spent and number of orders. */
public class MemberConsumeInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MemberConsumeInfoCreator();

    public double TotalConsume;
    public int ConsumeCount;

    public MemberConsumeInfo() {
    }

    public MemberConsumeInfo(Parcel in) {
        TotalConsume = in.readDouble();
        ConsumeCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(TotalConsume);
        dest.writeInt(ConsumeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
