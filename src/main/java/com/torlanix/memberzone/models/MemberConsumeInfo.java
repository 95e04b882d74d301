package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.MemberConsumeInfoCreator;

/** A member's consumption summary; it carries no fields the app reads. */
public class MemberConsumeInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MemberConsumeInfoCreator();

    public MemberConsumeInfo(Parcel in) {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() { return 0; }
}
