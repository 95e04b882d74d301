package com.torlanix.event;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;

/** Asks to pick the coupon of the reached-quantity promotion at position of the cart data. */
public class ShoppingCartSalePageOnModifyEvent {
    private final ShoppingCartData data;
    private final int position;

    public ShoppingCartSalePageOnModifyEvent(ShoppingCartData data, int position) {
        this.data = data;
        this.position = position;
    }

    public ShoppingCartData getData() { return data; }
    public int getPosition() { return position; }
}
