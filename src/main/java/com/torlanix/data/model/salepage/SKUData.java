package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/** One SKU of a sale page major item. */
public class SKUData implements Parcelable {
    public String Title;
    public String DisplayPropertyName;

    public SKUData() {
    }

    protected SKUData(Parcel in) {
        Title = in.readString();
        DisplayPropertyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(DisplayPropertyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SKUData> CREATOR = new Creator<SKUData>() {
        @Override
        public SKUData createFromParcel(Parcel in) {
            return new SKUData(in);
        }

        @Override
        public SKUData[] newArray(int size) {
            return new SKUData[size];
        }
    };
}
