package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/** The image CDN domain (710). */
public class CDNDomainData implements Parcelable {
    public String CDNDomain;

    public CDNDomainData() {
    }

    protected CDNDomainData(Parcel in) {
        CDNDomain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CDNDomain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CDNDomainData> CREATOR = new Creator<CDNDomainData>() {
        @Override
        public CDNDomainData createFromParcel(Parcel in) {
            return new CDNDomainData(in);
        }

        @Override
        public CDNDomainData[] newArray(int size) {
            return new CDNDomainData[size];
        }
    };
}
