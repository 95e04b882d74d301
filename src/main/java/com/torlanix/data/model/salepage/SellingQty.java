package com.torlanix.data.model.salepage;

/** Selling quantity of one SKU (Gson only). */
public class SellingQty {
    public int SaleProductSKUId, SellingQty;
}
