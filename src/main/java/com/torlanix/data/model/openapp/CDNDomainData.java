/*
 * Wraps the single image CDN domain string so it can be passed between components in a Parcel.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/** The image CDN domain (710). */
public class CDNDomainData implements Parcelable {
    public String CDNDomain;

    CDNDomainData(Parcel in) {
        // A null domain written by writeToParcel is read back as null.
        CDNDomain = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CDNDomain);
    }

    public int describeContents() { return 0; }

    public static final Creator<CDNDomainData> CREATOR = new Creator<CDNDomainData>() {
        public CDNDomainData createFromParcel(Parcel in) { return new CDNDomainData(in); }
        public CDNDomainData[] newArray(int size) { return new CDNDomainData[size]; }
    };
}
