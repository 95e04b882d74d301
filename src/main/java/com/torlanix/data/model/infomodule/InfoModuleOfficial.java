/*
 * One home info module, parcelled as id, type, title, subtitle, picture URL and order, and read
 * back in that same order.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

/** One info module of the shop home (answer of 206 and of the recommend call). */
public class InfoModuleOfficial implements Parcelable {
    public int InfoModuleId;
    public String InfoModuleType;
    public String Title;
    public String Subtitle;
    public String PicUrl;
    public int Order;

    /**
     * This constructor is package-private, so code outside this package gets parcelled instances
     * only through CREATOR.
     */
    InfoModuleOfficial(Parcel in) {
        InfoModuleId = in.readInt();
        InfoModuleType = in.readString();
        Title = in.readString();
        Subtitle = in.readString();
        PicUrl = in.readString();
        Order = in.readInt();
    }

    /**
     * Ints and strings are interleaved, so reordering any single line here or in the constructor
     * breaks the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(InfoModuleId);
        dest.writeString(InfoModuleType);
        dest.writeString(Title);
        dest.writeString(Subtitle);
        dest.writeString(PicUrl);
        dest.writeInt(Order);
    }

    public int describeContents() { return 0; }

    public static final Creator<InfoModuleOfficial> CREATOR = new Creator<InfoModuleOfficial>() {
        public InfoModuleOfficial createFromParcel(Parcel in) { return new InfoModuleOfficial(in); }
        public InfoModuleOfficial[] newArray(int size) { return new InfoModuleOfficial[size]; }
    };
}
