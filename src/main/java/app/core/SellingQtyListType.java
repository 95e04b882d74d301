/*
 * Gson type token for ArrayList<SellingQty>, so Gson can deserialize that generic list; it also
 * keeps the sale page fragment it is given.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.salepage.SellingQty;

import java.util.ArrayList;

final class SellingQtyListType extends TypeToken<ArrayList<SellingQty>>
{
    private SalePageFragment SalePageFragment;

    SellingQtyListType(SalePageFragment fragment)
    {
        super();
        SalePageFragment = fragment;
    }
}
