/*
 * Fetches one page of a category's sale page list. It copies the category id, max count, sort
 * order and start index from the request into parameters, adds a fixed src of "app", runs the
 * connection and parses the body into a SalePageList under the salePageList key of the returned
 * bundle.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.SalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * SalePageList 抓取預設銷售頁面列表
 */
public final class SalePageListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId")));
        params.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        params.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        // Unlike the other parameters, src is fixed and not read from the request.
        params.add(new BasicNameValuePair("src", "app"));
        params.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        NetworkConnection connection = new NetworkConnection(context
                , AppConfig.getSalePageListUrl());
        connection.setParameters(params);
        // Validation is switched off only when the app config disables it; otherwise the
        // connection keeps its own setting.
        if (!AppConfig.getInstance().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        // No method is set, unlike ShopStatusOperation, which sets POST. The call blocks until the
        // response body is read.
        NetworkConnection.ConnectionResult response = connection.execute();
        String body = response.body;
        return ResponseParser.parse(body, "com.torlanix.extra.salePageList", SalePageList.class);
    }
}
