/*
 * Full info module with its listed sale pages and content elements, parcelled so it can be passed
 * to another component. The sale pages go through their own CREATOR as a typed list. The elements
 * list is written as a single serialized object, so every PhpInfomoduleItemElement must be
 * Serializable.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;

import java.util.ArrayList;

/** Detail of one info module: its shop, title, picture, content elements and the sale pages it lists. */
public class InfomoduleCommonDetailDataModel implements Parcelable {
    public int InfoModuleId;
    public String InfoModuleType;
    public String ShopName;
    public String Title;
    public String Subtitle;
    public String PicUrl;
    public ArrayList<InfomoduleCommonDetailDataItemListModel> ItemList;
    public ArrayList<PhpInfomoduleItemElement> Elements;

    /**
     * Public no-argument constructor for building or parsing an instance; the Parcel constructor
     * is used by CREATOR.
     */
    public InfomoduleCommonDetailDataModel() {
    }

    InfomoduleCommonDetailDataModel(Parcel in) {
        InfoModuleId = in.readInt();
        InfoModuleType = in.readString();
        ShopName = in.readString();
        Title = in.readString();
        Subtitle = in.readString();
        PicUrl = in.readString();
        ItemList = in.createTypedArrayList(InfomoduleCommonDetailDataItemListModel.CREATOR);
        // The cast is unchecked: readSerializable returns whatever object was written, and null
        // when Elements was null.
        Elements = (ArrayList<PhpInfomoduleItemElement>) in.readSerializable();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(InfoModuleId);
        dest.writeString(InfoModuleType);
        dest.writeString(ShopName);
        dest.writeString(Title);
        dest.writeString(Subtitle);
        dest.writeString(PicUrl);
        dest.writeTypedList(ItemList);
        // Serializing the whole list at once stores the ArrayList and all of its elements as one
        // object stream, after the typed list of sale pages.
        dest.writeSerializable(Elements);
    }

    public int describeContents() { return 0; }

    public static final Creator<InfomoduleCommonDetailDataModel> CREATOR = new Creator<InfomoduleCommonDetailDataModel>() {
        public InfomoduleCommonDetailDataModel createFromParcel(Parcel in) { return new InfomoduleCommonDetailDataModel(in); }
        public InfomoduleCommonDetailDataModel[] newArray(int size) { return new InfomoduleCommonDetailDataModel[size]; }
    };
}
