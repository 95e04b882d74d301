/*
 * Holds one store location: its id, name, address, latitude and longitude. It parcels them as an
 * int, two strings and two doubles, in that order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/** A shop location (store) with address and position. */
public class PhpLocationItem implements Parcelable {
    public int Id;
    public String LocationName;
    public String Address;
    public double Latitude;
    public double Longitude;

    /**
     * Package-private, so outside this package instances come from CREATOR. Each read mirrors the
     * matching write in writeToParcel.
     */
    PhpLocationItem(Parcel in) {
        Id = in.readInt();
        LocationName = in.readString();
        Address = in.readString();
        // The coordinates travel as doubles with no loss of precision. Latitude is read before
        // longitude, matching the write order; a swap would silently exchange the two values.
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(LocationName);
        dest.writeString(Address);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }

    public int describeContents() { return 0; }

    public static final Creator<PhpLocationItem> CREATOR = new Creator<PhpLocationItem>() {
        public PhpLocationItem createFromParcel(Parcel in) { return new PhpLocationItem(in); }
        public PhpLocationItem[] newArray(int size) { return new PhpLocationItem[size]; }
    };
}
