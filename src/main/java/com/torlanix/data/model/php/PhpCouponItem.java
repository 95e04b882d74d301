package com.torlanix.data.model.php;

/** A coupon item of the PHP info-module feed: its shop, the coupon and the content it belongs to. */
public class PhpCouponItem {
    public Shop shop;
    public Coupon coupon;
    public Content content;

    public static class Shop {
        public String title;
    }

    public static class Coupon {
        public String name;
    }

    public static class Content {
        public int id;
    }
}
