/*
 * Wraps a return code, a message and the cart data of one response and parcels them in that order,
 * handing the nested cart to ShoppingCartData.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/** Cart answer of requests 904, 909 and 911. */
public class ShoppingCartV3 implements Parcelable {
    /**
     * A test expects API0001 here after the login-to-cart flow succeeds.
     */
    public String ReturnCode, Message;
    public ShoppingCartData Data;

    public ShoppingCartV3() {}
    protected ShoppingCartV3(Parcel in) {
        ReturnCode = in.readString(); Message = in.readString();
        // Null Data is allowed and round-trips as null.
        Data = in.readParcelable(ShoppingCartData.class.getClassLoader());
    }
    @Override public void writeToParcel(Parcel d, int f) {
        d.writeString(ReturnCode); d.writeString(Message); d.writeParcelable(Data, f);
    }
    @Override public int describeContents() { return 0; }
    public static final Creator<ShoppingCartV3> CREATOR = new Creator<ShoppingCartV3>() {
        @Override public ShoppingCartV3 createFromParcel(Parcel in) { return new ShoppingCartV3(in); }
        @Override public ShoppingCartV3[] newArray(int n) { return new ShoppingCartV3[n]; }
    };
}
