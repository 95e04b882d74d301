/*
 * Holds the return code and message of a login or password-change answer and parcels them as two
 * strings.
 */
package com.torlanix.data.model.login;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of the login and change-password calls. */
public class LoginReturnCode implements Parcelable {
    public String ReturnCode;
    public String Message;

    /**
     * Package-private, so outside this package instances come only from CREATOR. ReturnCode is
     * read before Message to match writeToParcel.
     */
    LoginReturnCode(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
    }

    public int describeContents() { return 0; }

    public static final Creator<LoginReturnCode> CREATOR = new Creator<LoginReturnCode>() {
        public LoginReturnCode createFromParcel(Parcel in) { return new LoginReturnCode(in); }
        public LoginReturnCode[] newArray(int size) { return new LoginReturnCode[size]; }
    };
}
