package app.core;

/** Coupon helper slot of PromotionBinder (it filters the coupons itself). */
public class ECouponHelper {
}
