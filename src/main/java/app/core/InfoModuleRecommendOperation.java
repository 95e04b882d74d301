/*
 * DataDroid operation that fetches info-module recommendations for one shop. It reads the shop id
 * from the request and sends it as the shopId query parameter in a GET to AppConfig's GET
 * endpoint. It then hands the response body to ResponseParser with the recommendation extra key
 * and the InfoModuleRecommandation model class, and returns the Bundle that comes back.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class InfoModuleRecommendOperation
    implements RequestService.Operation
{

    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException, DataException
    {
        ArrayList<BasicNameValuePair> arraylist = new ArrayList<BasicNameValuePair>();
        arraylist.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection networkconnection = new NetworkConnection(context, AppConfig.getGetUrl());
        networkconnection.setMethod(NetworkConnection.Method.GET);
        networkconnection.setParameters(arraylist);
        // SSL certificate checks are turned off only when the app config disables them; otherwise
        // the connection keeps its default validation.
        if(!AppConfig.getInstance().sslValidationEnabled)
            networkconnection.setSslValidationEnabled(false);
        String s = networkconnection.execute().body;
        return ResponseParser.parse(s, "com.torlanix.extra.infomodule.recommandation", InfoModuleRecommandation.class);
    }
}
