/*
 * Plain API answer parcelled as four strings in one fixed order; any of them may be null and stays
 * null.
 */
package com.torlanix.data.model.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain API answer: code, message, a string payload (guid, url, count) and the uAUTH cookie. */
public class ReturnCode implements Parcelable {
    public String ReturnCode;
    public String Message;
    public String Data;
    /**
     * Carried along with the answer so that it survives parcelling together with the other three
     * fields.
     */
    public String uAUTH;

    ReturnCode(Parcel in) {
        // Must read in exactly the order writeToParcel writes, field for field, or the code and
        // payload get mixed up.
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readString();
        uAUTH = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeString(Data);
        dest.writeString(uAUTH);
    }

    public int describeContents() { return 0; }

    public static final Creator<ReturnCode> CREATOR = new Creator<ReturnCode>() {
        public ReturnCode createFromParcel(Parcel in) { return new ReturnCode(in); }
        public ReturnCode[] newArray(int size) { return new ReturnCode[size]; }
    };
}
