/*
 * Sends a shop id and an open flag through a Parcel; the only constructor takes a Parcel, so code
 * outside this package gets instances from CREATOR.
 */
package com.torlanix.data.model.shopapp;

import android.os.Parcel;
import android.os.Parcelable;

/** Whether the shop is open. */
public class ShopStatus implements Parcelable {
    public int ShopId;
    public boolean IsOpen;

    ShopStatus(Parcel in) {
        ShopId = in.readInt();
        // Any non-zero int reads as open, and writeToParcel only ever writes 1 or 0.
        IsOpen = in.readInt() != 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ShopId);
        dest.writeInt(IsOpen ? 1 : 0);
    }

    public int describeContents() { return 0; }

    public static final Creator<ShopStatus> CREATOR = new Creator<ShopStatus>() {
        public ShopStatus createFromParcel(Parcel in) { return new ShopStatus(in); }
        public ShopStatus[] newArray(int size) { return new ShopStatus[size]; }
    };
}
