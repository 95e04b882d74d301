package com.torlanix.event;

import com.torlanix.data.model.salepage.SalePage;

/** Posted when a sale page has been loaded. */
public class ProductSalePageEvent {
    public final SalePage salePage;

    public ProductSalePageEvent(SalePage salePage) {
        this.salePage = salePage;
    }
}
