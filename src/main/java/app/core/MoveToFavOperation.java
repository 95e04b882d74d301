/*
 * Runs inside the request service. It builds a comma-separated id list from the cart's sold-out
 * sale pages and POSTs it with the shop id. It then parses the JSON answer as a ReturnCode and
 * turns its Data into an Integer list, which goes into the result bundle on both success and
 * failure.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 910: moves the sold-out items of the request's cart to the member's favourites. The server
 * answers the ids it moved in ReturnCode.Data ("1,2"). On API0001 the result says so
 * (shoppingCartMoveToFav) with the ids; otherwise a custom error carries the ids that did move.
 */
final class MoveToFavOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ShopRequestService.ErrorResult {
        ShoppingCartV3 cart = (ShoppingCartV3) request.getParcelable("com.torlanix.extra.shoppingCart");
        StringBuilder ids = new StringBuilder();
        // A missing cart, Data or sold-out list leaves ids empty, so salePageIds is sent as an
        // empty string.
        if (cart != null && cart.Data != null && cart.Data.SoldoutSalePageList != null) {
            for (ShoppingCartSalePageV3 item : cart.Data.SoldoutSalePageList) {
                // A separator goes only before ids after the first, so pages 12 and 34 give
                // "12,34".
                ids.append(ids.length() == 0 ? "" : ",").append(item.SalePageId);
            }
        }
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        params.add(new BasicNameValuePair("salePageIds", ids.toString()));
        String body = ApiConnection.send(context, NetworkConnection.Method.POST, "/cart/soldout-to-fav", params);
        ReturnCode returnCode = AppConfig.gson.fromJson(body, ReturnCode.class);

        ArrayList<Integer> moved = new ArrayList<>();
        if (returnCode.Data != null) {
            for (String id : returnCode.Data.split(",")) {
                // Blank pieces are skipped, so "" gives [] and "5,,7" gives [5, 7]. A non-numeric
                // piece makes Integer.valueOf throw NumberFormatException.
                if (!id.trim().isEmpty()) {
                    moved.add(Integer.valueOf(id.trim()));
                }
            }
        }
        Bundle result = new Bundle();
        result.putIntegerArrayList("com.torlanix.extra.shoppingCartMoveToFavIds", moved);
        // The id list is put in the bundle before this check, so the error result also carries the
        // ids that did move.
        if (!ReturnCodes.API0001.name().equals(returnCode.ReturnCode)) {
            throw new ShopRequestService.ErrorResult(returnCode.Message, result);
        }
        // The success flag is set only after the ReturnCode check has passed.
        result.putBoolean("com.torlanix.extra.shoppingCartMoveToFav", true);
        return result;
    }
}
