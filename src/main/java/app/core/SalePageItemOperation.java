package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the sale page (and SKU) of the request's SalePageItemValues ("com.torlanix.extra.salePageItem") to
 * path. The result holds whether the server answered API0001 under doneKey and echoes the item
 * under itemKey (800: trace add; 906: remove from the cart).
 */
final class SalePageItemOperation implements RequestService.Operation {

    private final String path;
    private final String doneKey;
    private final String itemKey;

    SalePageItemOperation(String path, String doneKey, String itemKey) {
        this.path = path;
        this.doneKey = doneKey;
        this.itemKey = itemKey;
    }

    @Override
    public Bundle execute(Context context, Request request) {
        SalePageItemValues item = (SalePageItemValues) request.getParcelable("com.torlanix.extra.salePageItem");
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("salePageId", String.valueOf(item.salePageId)));
        params.add(new BasicNameValuePair("skuId",
                String.valueOf(item.theSalePage == null ? 0 : item.theSalePage.SaleProductSKUId)));
        String body = ApiConnection.send(context, NetworkConnection.Method.POST, path, params);
        ReturnCode returnCode = AppConfig.gson.fromJson(body, ReturnCode.class);
        Bundle result = new Bundle();
        result.putBoolean(doneKey, ReturnCodes.API0001.name().equals(returnCode.ReturnCode));
        result.putParcelable(itemKey, item);
        return result;
    }
}
