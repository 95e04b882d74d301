/*
 * Describes one layout slot together with two nested Parcelable parts: a picture and a navigation
 * target. writeToParcel writes the two strings and the two ints first, then each nested object
 * with writeParcelable. The Parcel constructor reads them back in exactly that sequence. Picture
 * and Target follow the same read-equals-write pattern for their own fields, so a field added to
 * any of the three must go into both its constructor and its writeToParcel at the same position.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/** One layout slot (banner, header, template row) with its picture and navigation target. */
public class LayoutTemplateData implements Parcelable {
    public String Title, DisplayDef;
    public int Order, PicHeight;
    public Picture PicturePath;
    public Target TargetInfo;

    public LayoutTemplateData() {}
    protected LayoutTemplateData(Parcel in) {
        Title = in.readString(); DisplayDef = in.readString(); Order = in.readInt(); PicHeight = in.readInt();
        // readParcelable gets the nested class's loader so it can locate that class's CREATOR. A
        // null written by writeParcelable comes back as null.
        PicturePath = in.readParcelable(Picture.class.getClassLoader());
        TargetInfo = in.readParcelable(Target.class.getClassLoader());
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeString(Title); d.writeString(DisplayDef); d.writeInt(Order); d.writeInt(PicHeight);
        // The incoming flags are passed on unchanged to both nested writes.
        d.writeParcelable(PicturePath, f); d.writeParcelable(TargetInfo, f);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override public LayoutTemplateData createFromParcel(Parcel in) { return new LayoutTemplateData(in); }
        @Override public LayoutTemplateData[] newArray(int n) { return new LayoutTemplateData[n]; }
    };

    /** A picture path; FullUrl has no scheme. */
    public static class Picture implements Parcelable {
        public String FullUrl;

        public Picture() {}
        protected Picture(Parcel in) { FullUrl = in.readString(); }
        @Override public void writeToParcel(Parcel d, int f) { d.writeString(FullUrl); }
        @Override public int describeContents() { return 0; }
        public static final Creator<Picture> CREATOR = new Creator<Picture>() {
            @Override public Picture createFromParcel(Parcel in) { return new Picture(in); }
            @Override public Picture[] newArray(int n) { return new Picture[n]; }
        };
    }

    /** Where a slot leads: a target type (e.g. SalePage, Category, InfoModule, Url) and its id or url. */
    public static class Target implements Parcelable {
        public String TargetType;
        /**
         * TargetId is an int, so a target whose id was never set parcels as 0 rather than as null.
         */
        public int TargetId;
        public String TargetUrl;

        public Target() {}
        /**
         * Type, then id, then url: this order must mirror writeToParcel, since a mismatch would
         * shift every later read.
         */
        protected Target(Parcel in) {
            TargetType = in.readString(); TargetId = in.readInt(); TargetUrl = in.readString();
        }
        @Override public void writeToParcel(Parcel d, int f) {
            d.writeString(TargetType); d.writeInt(TargetId); d.writeString(TargetUrl);
        }
        @Override public int describeContents() { return 0; }
        public static final Creator<Target> CREATOR = new Creator<Target>() {
            @Override public Target createFromParcel(Parcel in) { return new Target(in); }
            @Override public Target[] newArray(int n) { return new Target[n]; }
        };
    }
}
