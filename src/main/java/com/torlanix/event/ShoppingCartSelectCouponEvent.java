package com.torlanix.event;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;

/** Sticky event carrying the cart data with the newly selected coupon, to be uploaded. */
public class ShoppingCartSelectCouponEvent {
    private final ShoppingCartData data;

    public ShoppingCartSelectCouponEvent(ShoppingCartData data) {
        this.data = data;
    }

    public ShoppingCartData getData() { return data; }
}
