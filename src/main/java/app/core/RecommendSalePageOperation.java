/*
 * DataDroid operation that POSTs ready-made text, read from the request's post-text extra, to
 * AppConfig's POST endpoint. ResponseParser turns the reply into a RecommendSalePageListReturnCode
 * under the return-code key.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;

import java.util.HashMap;

public final class RecommendSalePageOperation
    implements RequestService.Operation
{

    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException, DataException
    {
        NetworkConnection networkconnection = new NetworkConnection(context, AppConfig.getPostUrl());
        networkconnection.setPostText(request.getString("com.torlanix.extra.post.text"), NetworkConnection.Method.POST);
        if(!AppConfig.getInstance().sslValidationEnabled)
            networkconnection.setSslValidationEnabled(false);
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // The body is sent exactly as given, so the caller must already have serialized it to
        // JSON; this header tells the server how to read it.
        hashmap.put("Content-Type", "application/json");
        networkconnection.setHeaderList(hashmap);
        String s = networkconnection.execute().body;
        return ResponseParser.parse(s, "com.torlanix.extra.returnCode", RecommendSalePageListReturnCode.class);
    }
}
