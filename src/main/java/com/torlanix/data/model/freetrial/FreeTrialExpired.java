package com.torlanix.data.model.freetrial;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of the free-trial check (9000000). */
public class FreeTrialExpired implements Parcelable {
    private boolean IsExpired;

    public FreeTrialExpired() {
    }

    protected FreeTrialExpired(Parcel in) {
        IsExpired = in.readInt() != 0;
    }

    public boolean isExpired() {
        return IsExpired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(IsExpired ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeTrialExpired> CREATOR = new Creator<FreeTrialExpired>() {
        @Override
        public FreeTrialExpired createFromParcel(Parcel in) {
            return new FreeTrialExpired(in);
        }

        @Override
        public FreeTrialExpired[] newArray(int size) {
            return new FreeTrialExpired[size];
        }
    };
}
