/*
 * Fetches a shop's category list by appending the request's shop id to the category URL. It sends
 * an empty parameter list and parses the body into a ShopCategoryList under the shopCategoryList
 * key.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.ShopCategoryList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * ShopCategory 抓取商店分類
 */
public final class ShopCategoryListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(final Context context, final Request request) {
        final ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // The shop id is concatenated as is, so any path separator must already end the configured
        // URL.
        final NetworkConnection connection = new NetworkConnection(context,
                AppConfig.getShopCategoryUrl() + request.getString("com.torlanix.extra.shopId"));
        connection.setParameters(params);
        // SSL validation is turned off only when the app config says so.
        if (!AppConfig.getInstance().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult response = connection.execute();
        final String body = response.body;

        // The body is parsed whatever the response held; nothing else in the result is checked
        // here.
        return ResponseParser.parse(body, "com.torlanix.extra.shopCategoryList", ShopCategoryList.class);
    }
}
