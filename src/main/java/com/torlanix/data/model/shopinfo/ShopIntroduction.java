/*
 * Wraps one ShopIntroduceEntity for both Gson parsing and Parcel transfer, nesting it as a single
 * Parcelable.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** Answer of the shop introduction request; JSON key "ShopIntroduceEntity". */
public class ShopIntroduction implements Parcelable {
    /**
     * The annotation binds the capitalised JSON key to this lower-case field, which Gson's default
     * field naming would not match.
     */
    @SerializedName("ShopIntroduceEntity")
    public ShopIntroduceEntity shopIntroduceEntity;

    public ShopIntroduction() {}
    /**
     * Passing the entity class's own loader lets the nested object be resolved; a null entity is
     * written and read back as null.
     */
    protected ShopIntroduction(Parcel in) { shopIntroduceEntity = in.readParcelable(ShopIntroduceEntity.class.getClassLoader()); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeParcelable(shopIntroduceEntity, f); }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override public ShopIntroduction createFromParcel(Parcel in) { return new ShopIntroduction(in); }
        @Override public ShopIntroduction[] newArray(int n) { return new ShopIntroduction[n]; }
    };
}
