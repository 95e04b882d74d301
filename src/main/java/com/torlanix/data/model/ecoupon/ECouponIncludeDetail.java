package com.torlanix.data.model.ecoupon;

import com.google.gson.annotations.SerializedName;

/** An e-coupon answer wrapping its detail (share payload). */
public class ECouponIncludeDetail {
    @SerializedName("ECouponDetail")
    public ECouponDetail ECouponDetail_2;
}
