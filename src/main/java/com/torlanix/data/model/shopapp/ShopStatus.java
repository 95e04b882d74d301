package com.torlanix.data.model.shopapp;

import android.os.Parcel;
import android.os.Parcelable;

/** Whether the shop is open for this app's OS type. */
public class ShopStatus implements Parcelable {
    public int ShopId;
    public boolean IsOpen;
    public String OSType;

    public ShopStatus() {
    }

    protected ShopStatus(Parcel in) {
        ShopId = in.readInt();
        IsOpen = in.readInt() != 0;
        OSType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ShopId);
        dest.writeInt(IsOpen ? 1 : 0);
        dest.writeString(OSType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopStatus> CREATOR = new Creator<ShopStatus>() {
        @Override
        public ShopStatus createFromParcel(Parcel in) {
            return new ShopStatus(in);
        }

        @Override
        public ShopStatus[] newArray(int size) {
            return new ShopStatus[size];
        }
    };
}
