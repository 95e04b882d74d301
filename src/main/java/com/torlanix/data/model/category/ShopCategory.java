/*
 * Category tree node that parcels its id, name and children. The children use this same CREATOR,
 * so the whole subtree is written and rebuilt recursively.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A shop category with its sub-categories. */
public class ShopCategory implements Parcelable {
    public int ShopCategory_Id;
    public String ShopCategory_Name;
    public ArrayList<ShopCategory> ChildList;

    public ShopCategory() {}
    protected ShopCategory(Parcel in) {
        ShopCategory_Id = in.readInt(); ShopCategory_Name = in.readString();
        // A node written with a null child list reads back with null, not with an empty list.
        ChildList = in.createTypedArrayList(CREATOR);
    }
    @Override public void writeToParcel(Parcel d, int f) {
        // Writes in the same order the Parcel constructor reads: id, name, then children.
        d.writeInt(ShopCategory_Id); d.writeString(ShopCategory_Name); d.writeTypedList(ChildList);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShopCategory> CREATOR = new Creator<ShopCategory>() {
        @Override public ShopCategory createFromParcel(Parcel in) { return new ShopCategory(in); }
        @Override public ShopCategory[] newArray(int n) { return new ShopCategory[n]; }
    };
}
