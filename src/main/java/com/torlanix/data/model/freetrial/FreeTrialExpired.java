/*
 * Parcels the free-trial expiry flag as an int holding 1 or 0.
 */
package com.torlanix.data.model.freetrial;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of the free-trial check (9000000). */
public class FreeTrialExpired implements Parcelable {
    private boolean IsExpired;

    FreeTrialExpired(Parcel in) {
        // Any non-zero int reads as expired.
        IsExpired = in.readInt() != 0;
    }

    /**
     * The flag can be read through this getter only, because the field is private.
     */
    public boolean isExpired() { return IsExpired; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(IsExpired ? 1 : 0);
    }

    public int describeContents() { return 0; }

    public static final Creator<FreeTrialExpired> CREATOR = new Creator<FreeTrialExpired>() {
        public FreeTrialExpired createFromParcel(Parcel in) { return new FreeTrialExpired(in); }
        public FreeTrialExpired[] newArray(int size) { return new FreeTrialExpired[size]; }
    };
}
