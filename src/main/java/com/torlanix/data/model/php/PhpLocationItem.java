package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/** A shop location (store) with address, phone and position. */
public class PhpLocationItem implements Parcelable {
    public int Id;
    public String LocationName;
    public String Address;
    public String Tel;
    public double Latitude;
    public double Longitude;

    public PhpLocationItem() {
    }

    protected PhpLocationItem(Parcel in) {
        Id = in.readInt();
        LocationName = in.readString();
        Address = in.readString();
        Tel = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(LocationName);
        dest.writeString(Address);
        dest.writeString(Tel);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhpLocationItem> CREATOR = new Creator<PhpLocationItem>() {
        @Override
        public PhpLocationItem createFromParcel(Parcel in) {
            return new PhpLocationItem(in);
        }

        @Override
        public PhpLocationItem[] newArray(int size) {
            return new PhpLocationItem[size];
        }
    };
}
