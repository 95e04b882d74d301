package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/** One layout slot (banner, header, template row) with its picture and navigation target. */
public class LayoutTemplateData implements Parcelable {
    public String Title;
    public String DisplayDef;
    public int Order;
    public int PicHeight;
    public Picture PicturePath;
    public Target TargetInfo;

    public LayoutTemplateData() {
    }

    protected LayoutTemplateData(Parcel in) {
        Title = in.readString();
        DisplayDef = in.readString();
        Order = in.readInt();
        PicHeight = in.readInt();
        PicturePath = in.readParcelable(Picture.class.getClassLoader());
        TargetInfo = in.readParcelable(Target.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(DisplayDef);
        dest.writeInt(Order);
        dest.writeInt(PicHeight);
        dest.writeParcelable(PicturePath, flags);
        dest.writeParcelable(TargetInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel in) {
            return new LayoutTemplateData(in);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };

    /** A picture path; FullUrl has no scheme. */
    public static class Picture implements Parcelable {
        public String FullUrl;

        public Picture() {
        }

        protected Picture(Parcel in) {
            FullUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(FullUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Picture> CREATOR = new Creator<Picture>() {
            @Override
            public Picture createFromParcel(Parcel in) {
                return new Picture(in);
            }

            @Override
            public Picture[] newArray(int size) {
                return new Picture[size];
            }
        };
    }

    /** Where a slot leads: a target type (e.g. SalePage, Category, InfoModule, Url) and its id or url. */
    public static class Target implements Parcelable {
        public String TargetType;
        public int TargetId;
        public String TargetUrl;

        public Target() {
        }

        protected Target(Parcel in) {
            TargetType = in.readString();
            TargetId = in.readInt();
            TargetUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TargetType);
            dest.writeInt(TargetId);
            dest.writeString(TargetUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Target> CREATOR = new Creator<Target>() {
            @Override
            public Target createFromParcel(Parcel in) {
                return new Target(in);
            }

            @Override
            public Target[] newArray(int size) {
                return new Target[size];
            }
        };
    }
}
