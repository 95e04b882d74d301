package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of 7000: the member's VIP card of this shop under "Data". */
public class VipMemberDataRoot implements Parcelable {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public VipMemberDataRoot() {
    }

    protected VipMemberDataRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readParcelable(Datum.class.getClassLoader());
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        @Override
        public VipMemberDataRoot createFromParcel(Parcel in) {
            return new VipMemberDataRoot(in);
        }

        @Override
        public VipMemberDataRoot[] newArray(int size) {
            return new VipMemberDataRoot[size];
        }
    };

    /** The "Data" object: holds the member card. */
    public static class Datum implements Parcelable {
        private MemberCard VipShopMemberCard;

        public Datum() {
        }

        protected Datum(Parcel in) {
            VipShopMemberCard = in.readParcelable(MemberCard.class.getClassLoader());
        }

        public MemberCard getVipShopMemberCard() {
            return VipShopMemberCard;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(VipShopMemberCard, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };
    }

    /** The VIP member card: its id is the member id of the member-item request. */
    public static class MemberCard implements Parcelable {
        private long Id;
        private int ShopId;
        private boolean IsLocationMember;

        public MemberCard() {
        }

        protected MemberCard(Parcel in) {
            Id = in.readLong();
            ShopId = in.readInt();
            IsLocationMember = in.readInt() != 0;
        }

        public long getId() {
            return Id;
        }

        public int getShopId() {
            return ShopId;
        }

        public boolean isLocationMember() {
            return IsLocationMember;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(Id);
            dest.writeInt(ShopId);
            dest.writeInt(IsLocationMember ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberCard> CREATOR = new Creator<MemberCard>() {
            @Override
            public MemberCard createFromParcel(Parcel in) {
                return new MemberCard(in);
            }

            @Override
            public MemberCard[] newArray(int size) {
                return new MemberCard[size];
            }
        };
    }
}
