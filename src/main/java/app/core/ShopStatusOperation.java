/*
 * Fetches a shop's status. It POSTs the request's shop id with a fixed OSType of "Android" and
 * parses the body into a ShopStatus under the shopStatus key of the returned bundle.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shopapp.ShopStatus;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * ShopStatus 抓取預設商家狀態, ex: 是否開通等等
 */
public final class ShopStatusOperation implements RequestService.Operation {

    @Override
    public Bundle execute(final Context context, final Request request) {
        final ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));
        // The OS type is fixed here, not taken from the request.
        params.add(new BasicNameValuePair("OSType", "Android"));
        final NetworkConnection connection = new NetworkConnection(context,
                AppConfig.getShopStatusUrl());
        connection.setParameters(params);
        // This is the only operation shown that sets POST; the others use the connection's default
        // method.
        connection.setMethod(NetworkConnection.Method.POST);
        if (!AppConfig.getInstance().sslValidationEnabled) {
            // As in the sibling operations, SSL validation is disabled only when the app config
            // turns it off.
            connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult response = connection.execute();
        final String body = response.body;

        return ResponseParser.parse(body, "com.torlanix.extra.shopStatus", ShopStatus.class);
    }
}
