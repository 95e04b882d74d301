/*
 * Sale page entry of an info module: id, title, picture URL and price, written and read in that
 * order.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

/** One sale page listed in an info module; a tap opens SalePageId. */
public class InfomoduleCommonDetailDataItemListModel implements Parcelable {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    /**
     * Price is a double, so it round-trips exactly through writeDouble and readDouble.
     */
    public double Price;

    InfomoduleCommonDetailDataItemListModel(Parcel in) {
        SalePageId = in.readInt();
        Title = in.readString();
        PicUrl = in.readString();
        // Read last because writeToParcel writes it last; the two orders must stay in step.
        Price = in.readDouble();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeString(Title);
        dest.writeString(PicUrl);
        dest.writeDouble(Price);
    }

    public int describeContents() { return 0; }

    public static final Creator<InfomoduleCommonDetailDataItemListModel> CREATOR = new Creator<InfomoduleCommonDetailDataItemListModel>() {
        public InfomoduleCommonDetailDataItemListModel createFromParcel(Parcel in) { return new InfomoduleCommonDetailDataItemListModel(in); }
        public InfomoduleCommonDetailDataItemListModel[] newArray(int size) { return new InfomoduleCommonDetailDataItemListModel[size]; }
    };
}
