/*
 * Parcels a shop id together with its recommended modules. Each module is written whole through
 * its own CREATOR, including its sale pages and elements.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The info modules recommended for a shop, each with its products. */
public class InfoModuleRecommandation implements Parcelable {
    public int ShopId;
    public ArrayList<InfomoduleCommonDetailDataModel> InfoModuleList;

    InfoModuleRecommandation(Parcel in) {
        ShopId = in.readInt();
        // A list written as null reads back as null; an empty list stays empty.
        InfoModuleList = in.createTypedArrayList(InfomoduleCommonDetailDataModel.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ShopId);
        dest.writeTypedList(InfoModuleList);
    }

    public int describeContents() { return 0; }

    public static final Creator<InfoModuleRecommandation> CREATOR = new Creator<InfoModuleRecommandation>() {
        public InfoModuleRecommandation createFromParcel(Parcel in) { return new InfoModuleRecommandation(in); }
        public InfoModuleRecommandation[] newArray(int size) { return new InfoModuleRecommandation[size]; }
    };
}
