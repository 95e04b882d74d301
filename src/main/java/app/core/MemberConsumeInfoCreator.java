/*
 * Parcelable creator that rebuilds MemberConsumeInfo objects from a Parcel and allocates typed
 * arrays of them for the Android parcel framework.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.memberzone.models.MemberConsumeInfo;

public final class MemberConsumeInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new MemberConsumeInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MemberConsumeInfo[size];
    }
}
