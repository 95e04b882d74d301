/*
 * Enumerates the kinds of sale page, from single sale pages and categories to coupons, media,
 * search and promotions.
 */
package app.core;

public enum SalePageType {
    SalePage,
    SalePageCategory,
    ShopSalePageCategory,
    Shop,
    Custom,
    LocationList,
    Coupon,
    Article,
    Video,
    Album,
    ECoupon,
    ECouponList,
    Search,
    HotSaleWeekly,
    HotSaleDaily,
    Promotion,
    Activity
}
