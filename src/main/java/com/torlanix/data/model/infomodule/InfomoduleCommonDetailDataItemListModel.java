package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

/** One sale page listed in an info module; a tap opens SalePageId. */
public class InfomoduleCommonDetailDataItemListModel implements Parcelable {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public double Price;

    public InfomoduleCommonDetailDataItemListModel() {
    }

    protected InfomoduleCommonDetailDataItemListModel(Parcel in) {
        SalePageId = in.readInt();
        Title = in.readString();
        PicUrl = in.readString();
        Price = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeString(Title);
        dest.writeString(PicUrl);
        dest.writeDouble(Price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfomoduleCommonDetailDataItemListModel> CREATOR = new Creator<InfomoduleCommonDetailDataItemListModel>() {
        @Override
        public InfomoduleCommonDetailDataItemListModel createFromParcel(Parcel in) {
            return new InfomoduleCommonDetailDataItemListModel(in);
        }

        @Override
        public InfomoduleCommonDetailDataItemListModel[] newArray(int size) {
            return new InfomoduleCommonDetailDataItemListModel[size];
        }
    };
}
