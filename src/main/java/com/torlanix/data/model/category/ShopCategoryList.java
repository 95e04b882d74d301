/*
 * Parcelable wrapper of the category tree; writing the root list writes each ShopCategory together
 * with all of its children.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Answer of request 100: the shop's category tree under "List". */
public class ShopCategoryList implements Parcelable {
    public ArrayList<ShopCategory> List;

    public ShopCategoryList() {}
    /**
     * Rebuilds the roots through ShopCategory.CREATOR; a list written as null reads back as null.
     */
    protected ShopCategoryList(Parcel in) { List = in.createTypedArrayList(ShopCategory.CREATOR); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeTypedList(List); }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShopCategoryList> CREATOR = new Creator<ShopCategoryList>() {
        @Override public ShopCategoryList createFromParcel(Parcel in) { return new ShopCategoryList(in); }
        @Override public ShopCategoryList[] newArray(int n) { return new ShopCategoryList[n]; }
    };
}
