/*
 * Fetches one activity's detail for the request service. It reads the shop id and activity id from
 * the request and sends a GET to the API base URL, with the activity id as the last path segment
 * and the shop id as a query parameter. ResponseParser then turns the response body into the
 * result bundle.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.activity.ActivityDetail;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ActivityDetailOperation
        implements RequestService.Operation
{
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException
    {
        final ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.activity.shopid")));

        // For example, an activity id of 42 gives the base URL followed by /42.
        String url = AppConfig.getApiBaseUrl() + "/" + request.getString("com.torlanix.extra.activity.activityid");

        NetworkConnection networkConnection = new NetworkConnection(context, url);
        networkConnection.setMethod(NetworkConnection.Method.GET);
        networkConnection.setParameters(params);

        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection keeps its default setting.
        if (! AppConfig.getInstance().sslValidationEnabled)
            networkConnection.setSslValidationEnabled(false);

        // A network failure raises ConnectionException, which is not caught here and goes back to
        // the request service.
        NetworkConnection.ConnectionResult networkResult = networkConnection.execute();
        return ResponseParser.parse(networkResult.body, "com.torlanix.extra.getactivity.detail", ActivityDetail.class);
    }
}
