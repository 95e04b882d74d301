/*
 * Fetches a shop's introduction. It sends the request's shop id as the shopid parameter, runs the
 * connection and parses the body into a ShopIntroduction under the shopIntroduction key of the
 * returned bundle.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * ShopIntroduction 抓關於我們活動列表
 */
public final class ShopIntroductionOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // The shop id is read as a String, the form CartConfirmClickListener stores it in.
        params.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context
                , AppConfig.getShopIntroductionUrl());
        connection.setParameters(params);
        // Validation follows the app config and is disabled only when sslValidationEnabled is
        // false.
        if (!AppConfig.getInstance().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        // Runs synchronously inside the request service and returns only once the body has been
        // read.
        NetworkConnection.ConnectionResult response = connection.execute();
        String body = response.body;

        return ResponseParser.parse(body, "com.torlanix.extra.shopIntroduction", ShopIntroduction.class);
    }
}
