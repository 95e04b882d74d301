/*
 * Holds the return code of the VIP card answer plus an optional nested card whose only carried
 * value is its id. Datum and MemberCard are not Parcelable, so writeToParcel flattens them by
 * hand. It writes a presence flag for Data, then a presence flag for the card, then the id. The
 * Parcel constructor reads the same flags and rebuilds only the levels that were present.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of 7000: the member's VIP card of this shop under "Data". */
public class VipMemberDataRoot implements Parcelable {
    private String ReturnCode;
    private Datum Data;

    VipMemberDataRoot(Parcel in) {
        ReturnCode = in.readString();
        // A flag of 0 means Data was null and nothing more was written for it, so reading stops
        // here and Data stays null.
        if (in.readInt() != 0) {
            Data = new Datum();
            // Example: a card with Id 42 is written as 1, 1, 42 after the return code; a Data with
            // no card is written as 1, 0.
            if (in.readInt() != 0) {
                Data.VipShopMemberCard = new MemberCard();
                Data.VipShopMemberCard.Id = in.readLong();
            }
        }
    }

    public String getReturnCode() { return ReturnCode; }
    public Datum getDatum() { return Data; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeInt(Data == null ? 0 : 1);
        if (Data != null) {
            dest.writeInt(Data.VipShopMemberCard == null ? 0 : 1);
            if (Data.VipShopMemberCard != null) {
                dest.writeLong(Data.VipShopMemberCard.Id);
            }
        }
    }

    public int describeContents() { return 0; }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        public VipMemberDataRoot createFromParcel(Parcel in) { return new VipMemberDataRoot(in); }
        public VipMemberDataRoot[] newArray(int size) { return new VipMemberDataRoot[size]; }
    };

    public static class Datum {
        private MemberCard VipShopMemberCard;

        public MemberCard getVipShopMemberCard() { return VipShopMemberCard; }
    }

    /** The VIP member card; its id is the member id of the member-item request. */
    public static class MemberCard {
        /**
         * A missing card shows up as a null VipShopMemberCard, never as an Id of 0.
         */
        private long Id;

        public long getId() { return Id; }
    }
}
