/*
 * Holds a promotion's id, title and two type strings, and parcels them in declaration order.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/** A shop promotion (condition and discount types give its tag text). */
public class Promotion implements Parcelable {
    public int Id;
    public String Title, PromotionConditionType, PromotionConditionDiscountType;

    public Promotion() {}
    protected Promotion(Parcel in) {
        // The id comes first as an int, then three strings in writeToParcel's order. Swapping the
        // last two would exchange the condition and discount types without any error, since both
        // are strings.
        Id = in.readInt(); Title = in.readString(); PromotionConditionType = in.readString();
        PromotionConditionDiscountType = in.readString();
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeInt(Id); d.writeString(Title); d.writeString(PromotionConditionType);
        d.writeString(PromotionConditionDiscountType);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override public Promotion createFromParcel(Parcel in) { return new Promotion(in); }
        @Override public Promotion[] newArray(int n) { return new Promotion[n]; }
    };
}
