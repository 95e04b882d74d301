package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * 901: the number of items in the cart of the session (CartPresenter passes
 * Analytics.getCartSessionKey()), answered in ReturnCode.Data and put as an int under
 * shoppingCartCount next to the ReturnCode.
 */
final class CartCountOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        String body = ApiConnection.send(context, NetworkConnection.Method.GET, "/cart/count",
                ApiConnection.params(request, "shopId", "com.torlanix.extra.shopId",
                        "sessionKey", "com.torlanix.extra.cartSessionKey"));
        ReturnCode returnCode = AppConfig.gson.fromJson(body, ReturnCode.class);
        Bundle result = new Bundle();
        result.putParcelable("com.torlanix.extra.returnCode", returnCode);
        result.putInt("com.torlanix.extra.shoppingCartCount",
                returnCode.Data == null ? 0 : Integer.parseInt(returnCode.Data));
        return result;
    }
}
